/*
 * Shows the email and password form in Compose and sends the user's taps to the injected view
 * model as intents. It then redraws from whatever state the view model renders back. The link to
 * the view model opens in onStart and is disposed in onStop, and the view model itself is cleared
 * only in onDestroy. Effects either navigate through LoginSignupWithEmailNavigator or open the
 * account-creation dialog. The dialog's answer goes back to the view model as another intent.
 */
package com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.zendemex.features.legacy.ui.flows.login.LoginTrackingHelper
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.dialog.ConfirmAccountCreationDialog
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.support.mvi.MviView
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

/**
 * Second sign-in screen: the password for the email chosen before. A registered email signs in;
 * a new one asks to confirm creating the account and then creates it and signs in.
 */
@AndroidEntryPoint(Fragment::class)
class LoginSignupWithEmailFragment :
    Hilt_LoginSignupWithEmailFragment(),
    MviView<LoginSignupWithEmailState, LoginSignupWithEmailEffect> {

    /**
     * Field-injected by Hilt before onCreateView. It is bound on each onStart and cleared in
     * onDestroy.
     */
    @Inject
    internal lateinit var viewModel: LoginSignupWithEmailViewModel

    @Inject
    lateinit var trackingHelper: LoginTrackingHelper

    @Inject
    @FirebaseEventProcessor
    lateinit var trackingEventProcessor: TrackingEventProcessor

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Compose-observable fields. state mirrors the last render. email and password hold the typed
     * text locally and reach the view model only when a button is tapped.
     */
    private var state by mutableStateOf(LoginSignupWithEmailState())
    private var email by mutableStateOf("")
    private var password by mutableStateOf("")
    /**
     * The subscription returned by bind; it is non-null only between onStart and onStop.
     */
    private var binding: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Seeds the field from the arguments only while it is still empty, so re-creating the view
        // keeps what the user typed. With no argument, orEmpty leaves the field blank.
        if (email.isEmpty()) email = arguments?.getString(ARG_EMAIL).orEmpty()
        return ComposeView(requireContext()).apply {
            setContent {
                MaterialTheme {
                    Column(
                        modifier = Modifier.fillMaxSize().padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        Text(stringProvider.getString("login_with_email_title"), style = MaterialTheme.typography.headlineSmall)
                        // Both the error styling and the supporting text come from
                        // invalidEmailMessage, so a null message clears both together.
                        OutlinedTextField(
                            value = email,
                            onValueChange = { email = it },
                            label = { Text(stringProvider.getString("email")) },
                            isError = state.invalidEmailMessage != null,
                            supportingText = state.invalidEmailMessage?.let { message -> { Text(message) } },
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                            modifier = Modifier.fillMaxWidth().testTag(TAG_EMAIL),
                        )
                        OutlinedTextField(
                            value = password,
                            onValueChange = { password = it },
                            label = { Text(stringProvider.getString("password")) },
                            isError = state.invalidPasswordMessage != null,
                            supportingText = state.invalidPasswordMessage?.let { message -> { Text(message) } },
                            singleLine = true,
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                            modifier = Modifier.fillMaxWidth().testTag(TAG_PASSWORD),
                        )
                        // Shown while the rendered state has errorMessage. The reducer clears it
                        // on ErrorShown and on every new login attempt.
                        state.errorMessage?.let { Text(it, color = Color(ERROR_COLOR), modifier = Modifier.testTag(TAG_ERROR)) }
                        // The email is trimmed before it is sent, and the password is sent as
                        // typed. The button is disabled while isLoading is true, so a second tap
                        // cannot start another request.
                        Button(
                            onClick = {
                                viewModel.userIntent(LoginSignupWithEmailIntent.LoginWithCredentials(email.trim(), password))
                            },
                            enabled = !state.isLoading,
                            modifier = Modifier.fillMaxWidth().testTag(TAG_LOGIN),
                        ) { Text(stringProvider.getString("login_button")) }
                        // Both links send the current trimmed email, which may be empty, on to the
                        // next screen.
                        TextButton(
                            onClick = { viewModel.userIntent(LoginSignupWithEmailIntent.ForgotPasswordClicked(email.trim())) },
                            modifier = Modifier.testTag(TAG_FORGOT_PASSWORD),
                        ) { Text(stringProvider.getString("forgot_password")) }
                        TextButton(
                            onClick = { viewModel.userIntent(LoginSignupWithEmailIntent.PasswordlessLoginClicked(email.trim())) },
                            modifier = Modifier.testTag(TAG_PASSWORDLESS),
                        ) { Text(stringProvider.getString("login_with_link_instead")) }
                        if (state.isLoading) CircularProgressIndicator()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the dispose in onStop, so each start opens one link and each stop closes it.
        // The view model outlives these cycles until onDestroy.
        binding = bind(viewModel)
    }

    override fun onStop() {
        binding?.dispose()
        binding = null
        super.onStop()
    }

    override fun onDestroy() {
        // The injected view model belongs to this fragment instance, so it is cleared when the
        // fragment is destroyed, not when its view is.
        viewModel.clear()
        super.onDestroy()
    }

    override fun render(state: LoginSignupWithEmailState) {
        // Assigning the Compose state is enough to recompose the form with the new loading flag
        // and messages.
        this.state = state
    }

    /**
     * A new navigator is built for each effect from the current activity; requireActivity and
     * requireContext throw if the fragment is detached. The confirm callback resends the email and
     * password stored in the effect, not the current text fields. Edits made while the dialog is
     * open therefore do not reach the sign-up.
     */
    override fun handleEffect(effect: LoginSignupWithEmailEffect) {
        when (effect) {
            is LoginSignupWithEmailEffect.Navigate ->
                LoginSignupWithEmailNavigator(requireActivity(), routeCoordinator).navigate(effect.intent)

            is LoginSignupWithEmailEffect.ConfirmAccountCreation -> ConfirmAccountCreationDialog.show(
                context = requireContext(),
                data = effect.confirmation,
                doOnConfirm = { subscribed ->
                    viewModel.userIntent(
                        LoginSignupWithEmailIntent.NewAccountCreationConfirmed(effect.email, effect.password, subscribed)
                    )
                },
                doOnCancel = { viewModel.userIntent(LoginSignupWithEmailIntent.NewAccountCreationCancelled) },
                doOnNewsletterOptInLinkClick = {},
                doOnTermsAndConditionClick = { url -> openWebPage(url, "terms_and_conditions") },
                doOnPrivacyPolicyClick = { url -> openWebPage(url, "privacy_policy") },
            )
        }
    }

    /**
     * Resolves the page title from a string key and opens the URL in the web view screen. The
     * dialog's terms and privacy links use it.
     */
    private fun openWebPage(url: String, titleKey: String) {
        LoginSignupWithEmailNavigator(requireActivity(), routeCoordinator)
            .navigate(LoginSignupWithEmailNavigationIntents.OpenWebView(url, stringProvider.getString(titleKey)))
    }

    companion object {
        /**
         * Compose test tags attached to the form elements above, used to find them in UI tests.
         */
        const val TAG_EMAIL = "login_email"
        const val TAG_PASSWORD = "login_password"
        const val TAG_LOGIN = "login_button"
        const val TAG_ERROR = "login_error"
        const val TAG_FORGOT_PASSWORD = "login_forgot_password"
        const val TAG_PASSWORDLESS = "login_passwordless"
        private const val ARG_EMAIL = "email"
        private const val ERROR_COLOR = 0xFFB3261E

        /**
         * The factory puts the email into the arguments bundle, which onCreateView reads and which
         * is kept when the fragment is re-created.
         */
        fun newInstance(email: String) = LoginSignupWithEmailFragment().apply {
            arguments = Bundle().apply { putString(ARG_EMAIL, email) }
        }
    }
}
