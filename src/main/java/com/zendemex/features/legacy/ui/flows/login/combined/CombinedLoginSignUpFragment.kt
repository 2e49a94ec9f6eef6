/*
 * Draws the first sign-in screen with Compose inside a ComposeView and carries out what
 * CombinedLoginSignUpPresenter asks of it. The presenter drives the screen by calling the View
 * methods, which only set four Compose state fields. The content reads those fields, so each
 * change redraws it. Taps go back to the presenter, and navigation is handed to the hosting
 * LoginSignUpActivity, which this fragment requires as its activity.
 */
package com.zendemex.features.legacy.ui.flows.login.combined

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.facebook.login.LoginManager
import com.zendemex.features.legacy.ui.flows.login.LoginSignUpActivity
import com.zendemex.legacy.mvp.BaseFragment
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * First sign-in screen: the email to continue with (prefilled with the last used one) and, where
 * the configuration enables it, social sign-in. Continuing opens the email screen, which signs in
 * or creates the account.
 */
@AndroidEntryPoint(BaseFragment::class)
class CombinedLoginSignUpFragment : Hilt_CombinedLoginSignUpFragment(0), CombinedLoginSignUpContract.View {

    @Inject
    lateinit var presenter: CombinedLoginSignUpPresenter

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * These Compose state fields live on the fragment: setting any of them from a View method
     * redraws the content, and none of them is saved in the fragment's instance state.
     */
    private var email by mutableStateOf("")
    private var emailError by mutableStateOf<String?>(null)
    private var isLoading by mutableStateOf(false)
    private var isFacebookVisible by mutableStateOf(false)

    override fun getPresenter(): MvpPresenter<*> = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The argument reaches the presenter before any view exists, and missing arguments give
        // false.
        presenter.setShowCountrySelector(arguments?.getBoolean(ARG_SHOW_COUNTRY_SELECTOR) ?: false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                MaterialTheme {
                    Column(
                        modifier = Modifier.fillMaxSize().padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        Text(stringProvider.getString("login_signup_title"), style = MaterialTheme.typography.headlineSmall)
                        // Typing clears the error, so a validation message shows only until the
                        // next edit.
                        OutlinedTextField(
                            value = email,
                            onValueChange = { email = it; emailError = null },
                            label = { Text(stringProvider.getString("email")) },
                            isError = emailError != null,
                            supportingText = emailError?.let { message -> { Text(message) } },
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                            modifier = Modifier.fillMaxWidth().testTag(TAG_EMAIL),
                        )
                        // The email is trimmed, so surrounding spaces never reach the presenter,
                        // and the deep link is read at tap time.
                        Button(
                            onClick = { presenter.onContinueWithEmailClick(email.trim(), deepLinkUri()) },
                            enabled = !isLoading,
                            modifier = Modifier.fillMaxWidth().testTag(TAG_CONTINUE),
                        ) { Text(stringProvider.getString("login_continue_with_email")) }
                        if (isFacebookVisible) {
                            OutlinedButton(
                                onClick = { presenter.onFacebookButtonClick() },
                                enabled = !isLoading,
                                modifier = Modifier.fillMaxWidth(),
                            ) { Text(stringProvider.getString("login_continue_with_facebook")) }
                        }
                        if (isLoading) CircularProgressIndicator()
                    }
                }
            }
        }

    /**
     * Null when the activity is gone or its intent has no EXTRA_DEEP_LINK_URI.
     */
    private fun deepLinkUri(): String? = activity?.intent?.getStringExtra(LoginSignUpActivity.EXTRA_DEEP_LINK_URI)

    override fun showFacebookLoginButton(show: Boolean) {
        isFacebookVisible = show
    }

    override fun showCountrySelector(show: Boolean) {
        // Country selection lives in onboarding; this screen only keeps the presenter's choice.
    }

    override fun showLastUsedEmail(email: String) {
        // Prefills only an empty field, so text the user already typed is not overwritten.
        if (this.email.isEmpty()) this.email = email
    }

    override fun setEmailValidationMessage(message: String) {
        emailError = message
    }

    override fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Without a view there is no window token, and the call is skipped.
        view?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    override fun openLoginSignupWithEmail(email: String, deepLinkUri: String?) {
        (requireActivity() as LoginSignUpActivity).openLoginSignupWithEmail(email)
    }

    override fun showFacebookLoginDialog() {
        // Facebook sign-in is a stand-in on this build that never opens a session.
        presenter.onFacebookLoginCanceled()
        // The presenter hears of the cancel first, then the user sees the not-connected message.
        showError(stringProvider.getString("SOCIAL_LOGIN_ACCOUNT_NOT_CONNECTED"))
    }

    override fun resetFacebookSession() {
        // Clears the Facebook SDK's current login, so a later attempt starts without an old
        // session.
        LoginManager.getInstance().logOut()
    }

    /**
     * Both restart methods end in the activity's restartAndReload, which opens the launch route
     * set to go to main and finishes the activity.
     */
    override fun restartApp() = (requireActivity() as LoginSignUpActivity).restartAndReload()

    override fun restartAndReload() = (requireActivity() as LoginSignUpActivity).restartAndReload()

    /**
     * The activity either returns the result to a waiting caller or restarts the app.
     */
    override fun openNextScreen(hasSubscriptions: Boolean) =
        (requireActivity() as LoginSignUpActivity).openNextScreen(hasSubscriptions)

    override fun showError(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * While true, the spinner shows and both buttons are disabled.
     */
    override fun showProgress(show: Boolean) {
        isLoading = show
    }

    companion object {
        /**
         * UI tests can find the email field and the continue button by these test tags.
         */
        const val TAG_EMAIL = "combined_login_email"
        const val TAG_CONTINUE = "combined_login_continue"
        private const val ARG_SHOW_COUNTRY_SELECTOR = "show_country_selector"

        /**
         * The flag goes into the arguments bundle, which Android restores when it re-creates the
         * fragment, so onCreate reads it then too.
         */
        fun newInstance(showCountrySelector: Boolean) = CombinedLoginSignUpFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_SHOW_COUNTRY_SELECTOR, showCountrySelector) }
        }
    }
}
