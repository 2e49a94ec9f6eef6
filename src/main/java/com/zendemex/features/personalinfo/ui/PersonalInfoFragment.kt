/*
 * Acts as the view of the personal info screen, with the presenter, string provider and route
 * coordinator injected by Hilt. onStart is forwarded to the presenter, and each render call
 * rebinds the whole screen view with callbacks that send user actions back to presenter methods.
 * Navigation requests from the presenter become route objects handed to the coordinator, except
 * notification settings, which starts the system settings screen through an activity result
 * launcher. Closing goes through the activity's back handling, so finish pops a back stack entry
 * when one exists and only otherwise ends the activity.
 */
package com.zendemex.features.personalinfo.ui

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.zendemex.features.personalinfo.R
import com.zendemex.features.personalinfo.databinding.FPersonalInfoBinding
import com.zendemex.features.personalinfo.ui.model.PersonalInfoUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.presentation.delegates.viewBinding
import com.zendemex.route.AccountDeletionRoute
import com.zendemex.route.BrowserUrl
import com.zendemex.route.ChangeEmailRoute
import com.zendemex.route.ChangePasswordRoute
import com.zendemex.route.CustomerIdentificationVerificationRoute
import com.zendemex.route.FacebookLoginRoute
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute
import com.zendemex.legacy.mvp.BaseFragment
import com.zendemex.legacy.mvp.MvpPresenter
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class PersonalInfoFragment :
    Hilt_PersonalInfoFragment(R.layout.f_personal_info),
    PersonalInfoContract.View {

    /**
     * Binds the f_personal_info layout that the constructor passes to the base fragment.
     */
    private val binding: FPersonalInfoBinding by viewBinding(FPersonalInfoBinding::bind)

    @Inject
    internal lateinit var presenter: PersonalInfoPresenter

    @Inject
    internal lateinit var stringProvider: StringProvider

    @Inject
    internal lateinit var routeCoordinator: RouteCoordinator

    override fun getPresenter(): MvpPresenter<*> = presenter

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started. The result is ignored; coming back from settings restarts
     * the fragment, which calls presenter.onStart again.
     */
    private val notificationSettingsScreen: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // Do nothing
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is set on the host activity from a localized string key, not on a view in this
        // layout.
        requireActivity().setTitle(stringProvider.getString("edit_account_title"))
    }

    override fun onStart() {
        super.onStart()
        // Runs on first display and again each time the fragment returns from another screen.
        presenter.onStart()
    }

    override fun showProgress(show: Boolean) {
        // The presenter toggles this one view on and off through the ProgressLoad side of the
        // contract.
        if (show) binding.progressView.show() else binding.progressView.hide()
    }

    override fun openEmailPreferencesWebView(url: String, title: String) {
        routeCoordinator.navigateTo(
            WebBrowserRoute(
                url = BrowserUrl.Full(url = url),
                title = Title.Text(text = title),
                screenName = "Communication Preferences",
            ),
        )
    }

    override fun launchFacebookLogin() {
        // The route gets only a weak reference to this fragment, so holding the route does not
        // keep the fragment from being garbage-collected. A cancelled login is reported to the
        // presenter the same way as an error.
        routeCoordinator.navigateTo(
            FacebookLoginRoute(
                callbackManagerContext = WeakReference(this),
                onSuccess = { userId, token -> presenter.onConnectFacebookAsLoginProviderSuccess(userId, token) },
                onError = { presenter.onConnectFacebookAsLoginProviderError() },
                onCancel = { presenter.onConnectFacebookAsLoginProviderError() },
            ),
        )
    }

    override fun finish() {
        // With an empty back stack this finishes the host activity; otherwise it only pops the top
        // entry.
        requireActivity().onBackPressed()
    }

    override fun showError(errorMessage: String) {
        showToast(errorMessage)
    }

    override fun openChangeEmailScreen() {
        routeCoordinator.navigateTo(
            ChangeEmailRoute,
        )
    }

    override fun openChangePasswordScreen() {
        routeCoordinator.navigateTo(
            ChangePasswordRoute,
        )
    }

    override fun openNotificationSettings() {
        // The package extra makes the system open this app's own notification page, not the
        // general settings list.
        val notificationSettingsIntent = Intent(
            Settings.ACTION_APP_NOTIFICATION_SETTINGS,
        ).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        }
        notificationSettingsScreen.launch(notificationSettingsIntent)
    }

    override fun openAccountDeletionDialog(customerId: String) {
        routeCoordinator.navigateTo(
            AccountDeletionRoute(customerId),
        )
    }

    /**
     * The whole screen is rebound on every render, so each model update also reattaches all
     * listeners.
     */
    override fun render(uiModel: PersonalInfoUiModel) {
        binding.screenView.bind(
            model = uiModel,
            onUpdateAccountButtonClickListener = { firstName, lastName -> presenter.onUpdateAccountClick(firstName, lastName) },
            onResetPasswordButtonClickListener = { presenter.onSetPasswordClick() },
            onChangeEmailButtonClickListener = { presenter.onChangeEmailButtonClick() },
            onChangePasswordButtonClickListener = { presenter.onChangePasswordButtonClick() },
            onEmailPreferencesButtonClickListener = { presenter.onEmailPreferencesClick() },
            onNotificationsButtonClickListener = { presenter.onNotificationsClick() },
            onFacebookSwitchChangeListener = { isChecked -> presenter.onFacebookSwitchChecked(isChecked) },
            // Google switch changes are not handled here.
            onGoogleSwitchChangeListener = { },
            onDeleteAccountButtonClickListener = { presenter.onDeleteAccountClick() },
        )
    }

    /**
     * The ACCOUNT_MANAGEMENT flow tells the verification screen it was opened from account
     * management.
     */
    override fun showHighRiskCustomerDialog() {
        routeCoordinator.navigateTo(
            CustomerIdentificationVerificationRoute(flow = CustomerIdentificationVerificationRoute.Flow.ACCOUNT_MANAGEMENT),
        )
    }

    companion object {

        /**
         * Takes no arguments, so the fragment needs no bundle and starts without any input.
         */
        fun newInstance() = PersonalInfoFragment()
    }
}
