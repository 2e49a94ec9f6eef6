/*
 * Drives the combined login and sign-up screen: on attach it sets the Facebook button from a
 * feature toggle, shows or hides the country selector, and fills in the last used email. An email
 * entry is checked and passed to the email flow, while a Facebook or Google success runs the
 * social sign-up use case together with the guest home revamp flag. Each returned status is then
 * handled: new accounts send a register event, existing accounts send a login event, and plain
 * logins load subscriptions before moving on. Three flags shared by these paths decide which
 * tracking events and deep links go out, and setShowCountrySelector must run before attach for the
 * selector state to reach the view.
 */
package com.zendemex.features.legacy.ui.flows.login.combined

import com.zendemex.auth.api.domain.model.SocialAuthStatus
import com.zendemex.auth.api.domain.model.SocialAuthStatus.ErrorReason
import com.zendemex.auth.api.domain.model.SocialProvider
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.deeplink.tracking.DeepLinkProcessingTrackingEvent
import com.zendemex.domain.guesthome.usecase.IsGuestHomeRevampEnabledUseCase
import com.zendemex.errors.ServerException
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.features.legacy.ui.flows.login.LoginTrackingHelper
import com.zendemex.features.legacy.ui.flows.login.tracking.AdjustLoginTrackingEvent
import com.zendemex.features.legacy.ui.flows.login.usecase.SendTrackingInformationUseCase
import com.zendemex.features.legacy.ui.flows.login.usecase.SocialSignUpUseCase
import com.zendemex.features.legacy.util.ErrorHandler
import com.zendemex.features.legacy.util.error.ErrorParser
import com.zendemex.legacy.mvp.BasePresenter
import com.zendemex.legacy.mvp.withProgressLoad
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.validation.StringValidationResult
import com.zendemex.presentation.validation.ValidationErrorMessages
import com.zendemex.presentation.validation.extensions.validateAsEmail
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Observable
import kotlin.Pair
import timber.log.Timber
import javax.inject.Inject

/**
 * The methods report to the attached view only through nullable `view?` calls, so a call made
 * while detached updates state and tracking but shows nothing.
 */
class CombinedLoginSignUpPresenter @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val accessTokenRepository: AccessTokenRepository,
    private val trackingHelper: LoginTrackingHelper,
    private val errorParser: ErrorParser,
    private val socialSignUpUseCase: SocialSignUpUseCase,
    private val sendTrackingInformationUseCase: SendTrackingInformationUseCase,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val stringProvider: StringProvider,
    private val universalToggle: UniversalToggle,
    private val errorHandler: ErrorHandler,
    private val validationErrorMessages: ValidationErrorMessages,
    private val isGuestHomeRevampEnabledUseCase: IsGuestHomeRevampEnabledUseCase,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val adjustLoginTrackingEvent: AdjustLoginTrackingEvent
) : BasePresenter<CombinedLoginSignUpContract.View>() {
    /**
     * Set once a redirect URI has been tracked as a not-authenticated failure and never cleared
     * here, so it also keeps that URI out of the email flow for the rest of this presenter's life.
     */
    private var hasTrackedUnauthenticatedDeepLink: Boolean = false
    /**
     * Read only in onPostAttach, so a value set after attach has no effect until the next attach.
     */
    private var showCountrySelector = false
    /**
     * Set by a new social sign-up and then stops later existing-account results from sending a
     * second login event.
     */
    private var wasRegisteredEventSent = false

    /**
     * The configuration is read again on each attach, so a changed toggle shows up the next time
     * the view attaches.
     */
    override fun onPostAttach() {
        val configuration = configurationRepository.getConfiguration()
        view?.let {
            it.showFacebookLoginButton(universalToggle.isFeatureEnabled(configuration.features.facebookLogin))
            it.showCountrySelector(showCountrySelector)

            preloadEmail(it)
        }
    }

    private fun preloadEmail(view: CombinedLoginSignUpContract.View) {
        view.showLastUsedEmail(accessTokenRepository.getLastUsedEmail())
    }

    fun onContinueWithEmailClick(
        email: String,
        deepLinkUri: String?
    ) {
        val validationState = email.validateAsEmail()
        // An empty email skips the error branch and still opens the email flow; only a non-empty
        // string that fails validation shows a message, for example "abc" but not "".
        if (email.isNotEmpty() && validationState is StringValidationResult.Error) {
            view?.setEmailValidationMessage(
                validationErrorMessages.getDefaultErrorMessage(
                    validationState.reason
                )
            )
        } else {
            view?.hideKeyboard()
            // Passes null instead of the deep link when it has already been tracked as
            // unauthenticated.
            view?.openLoginSignupWithEmail(email, getDeepLinkUriIfUntracked(deepLinkUri))
        }
    }

    fun onFacebookButtonClick() {
        view?.showFacebookLoginDialog()
    }

    fun onCountryChangedSuccessfully() {
        // Checks the Facebook toggle again against the current configuration before the restart,
        // since the country change can change which features are on.
        checkFacebookStatus()
        view?.restartApp()
    }

    fun onFacebookLoginSuccess(
        userId: String,
        accessToken: String
    ) {
        sendSocialSignUp(userId, accessToken, SocialProvider.FACEBOOK)
    }

    fun onFacebookLoginCanceled() {
        view?.resetFacebookSession()
    }

    fun onFacebookLoginFailed(redirectUri: String?) {
        // Clears the Facebook session first, then records the failed deep link if there is one.
        onFacebookLoginCanceled()
        trackUnauthenticatedDeepLink(redirectUri)
    }

    fun trackUnauthenticatedDeepLink(redirectUri: String?) {
        // A null URI is ignored, and only the first non-null URI is tracked; later calls do
        // nothing.
        if (redirectUri != null && !hasTrackedUnauthenticatedDeepLink) {
            trackingEventProcessor.track(
                DeepLinkProcessingTrackingEvent.Failed.NotAuthenticated(redirectUri)
            )
            hasTrackedUnauthenticatedDeepLink = true
        }
    }

    fun onFacebookPermissionError() {
        onFacebookLoginCanceled()
        // Turns progress off directly, because this error is not handled by the sign-up stream's
        // withProgressLoad.
        showProgress(false)
        view?.showError(stringProvider.getString(FACEBOOK_INVALID_PERMISSION_REVOKED_KEY))
    }

    fun onGoogleLoginSuccess(
        userId: String,
        accessToken: String
    ) {
        sendSocialSignUp(userId, accessToken, SocialProvider.GOOGLE)
    }

    fun showProgress(show: Boolean) {
        view?.showProgress(show)
    }

    fun setShowCountrySelector(show: Boolean) {
        showCountrySelector = show
        // SCREEN_NAME is held in the companion object, so all instances share it and the last call
        // sets the name for each later open-screen event.
        SCREEN_NAME = if (show) ANALYTICS_SCREEN_NAME else ANALYTICS_SCREEN_NAME_FUNNEL
        trackingHelper.sendOpenScreenEvent(SCREEN_NAME)
    }

    private fun loadSubscriptions(
        shouldShowGuestHomeRevamp: Boolean,
        socialProvider: SocialProvider
    ) {
        // Takes only the first emission and turns any error into an empty list, so a failed lookup
        // counts as "no subscriptions" and the Timber error handler below only sees errors from
        // later stages.
        val subscriptions = customerSubscriptionRepository.getSubscriptions()
            .firstOrError()
            .onErrorReturnItem(emptyList())
        disposeLater(
            subscriptions
                .withDefaultSchedulers()
                .subscribe(
                    { onCustomerInfoLoaded(it.isNotEmpty(), shouldShowGuestHomeRevamp, socialProvider) },
                    { Timber.e(it) }
                )
        )
    }

    private fun onCustomerInfoLoaded(
        hasSubscriptions: Boolean,
        shouldShowGuestHomeRevamp: Boolean,
        socialProvider: SocialProvider
    ) {
        view?.showProgress(false)
        // The revamp flag overrides subscription status: when it is true the app reloads and
        // hasSubscriptions is ignored.
        if (shouldShowGuestHomeRevamp) {
            view?.restartAndReload()
        } else {
            view?.openNextScreen(hasSubscriptions)
        }
        // Login tracking runs after navigation on both branches.
        trackLoginSession(socialProvider)
    }

    private fun trackLoginSession(socialProvider: SocialProvider) {
        sendTrackingInformationUseCase.execute(Unit)
        trackingHelper.sendLoginEventToSnowplow(socialProvider)
    }

    private fun checkFacebookStatus() {
        val configuration = configurationRepository.getConfiguration()
        val isSocialLoginEnabled = universalToggle.isFeatureEnabled(configuration.features.facebookLogin)
        view?.showFacebookLoginButton(isSocialLoginEnabled)
    }

    private fun sendSocialSignUp(userId: String, accessToken: String, socialProvider: SocialProvider) {
        disposeLater(
            observeSocialSignUpWithGuestHomeRevamp(userId, accessToken, socialProvider)
                .withDefaultSchedulers()
                .withProgressLoad(view)
                .subscribe(
                    {
                        // The first value of the pair is the auth status and the second is the
                        // revamp flag, which only the SocialLogIn branch uses; the new and
                        // existing sign-up branches only send tracking and do not navigate here.
                        when (val socialAuthStatus = it.first) {
                            SocialAuthStatus.NewSocialSignUp -> onNewSocialUserCreated(socialProvider)
                            SocialAuthStatus.ExistingSocialSignUp -> onExistingSocialUserLogin(socialProvider)
                            SocialAuthStatus.SocialLogIn -> loadSubscriptions(it.second, socialProvider)
                            is SocialAuthStatus.Error -> onSocialError(socialAuthStatus.reason)
                            else -> onSocialError()
                        }
                    },
                    {
                        // A server exception is first parsed for a generic message; a blank result
                        // or any other error type falls back to the error handler's message.
                        Timber.d(it)
                        val error = if (it is ServerException) {
                            errorParser.parseGenericError(it)
                        } else {
                            null
                        }
                        if (!error.isNullOrBlank()) {
                            view?.showError(error)
                        } else {
                            view?.showError(errorHandler.getErrorMessage(it))
                        }
                    }
                )
        )
    }

    private fun observeSocialSignUpWithGuestHomeRevamp(
        userId: String,
        accessToken: String,
        provider: SocialProvider
    ): Observable<Pair<SocialAuthStatus, Boolean>> {
        // The flag is read once as a single value and paired with every status the sign-up
        // observable emits, for example (SocialLogIn, true).
        return isGuestHomeRevampEnabledUseCase.get(Unit).flatMapObservable { isEnabled ->
            socialSignUpUseCase.observe(SocialSignUpUseCase.Params(userId, accessToken, provider))
                .map { Pair(it, isEnabled) }
        }
    }

    /**
     * A null or unlisted reason gives the generic try-later message, and the Facebook session is
     * reset even when the failing provider was Google.
     */
    private fun onSocialError(reason: ErrorReason? = null) {
        val errorMessage = when (reason) {
            ErrorReason.INVALID_CREDENTIALS -> stringProvider.getString(INVALID_CREDENTIALS_KEY)
            ErrorReason.NO_ACCOUNT -> stringProvider.getString(SOCIAL_NO_ACCOUNT_KEY)
            ErrorReason.NOT_ALLOWED -> stringProvider.getString(LOGIN_SOCIAL_ERROR_NOT_ALLOWED_KEY)
            else -> stringProvider.getString(TOAST_ERROR_HAS_OCCURRED_TRY_LATER_KEY)
        }
        view?.showError(errorMessage)
        onFacebookLoginCanceled()
    }

    private fun onNewSocialUserCreated(socialProvider: SocialProvider) {
        wasRegisteredEventSent = true
        trackingHelper.sendRegisterEvent(socialProvider)
    }

    private fun onExistingSocialUserLogin(socialProvider: SocialProvider) {
        // A registration already tracked in this session replaces the login event
        if (!wasRegisteredEventSent) {
            trackingHelper.sendLoginEvent(socialProvider)
            adjustLoginTrackingEvent.track()
        }
    }

    private fun getDeepLinkUriIfUntracked(uri: String?): String? {
        // Returns null once the deep link has been tracked, otherwise the URI unchanged, which may
        // itself be null.
        return if (hasTrackedUnauthenticatedDeepLink) {
            null
        } else {
            uri
        }
    }

    /**
     * The key constants are string provider lookup keys, not display text.
     */
    companion object {
        private const val ANALYTICS_SCREEN_NAME = "Login Signup"
        private const val ANALYTICS_SCREEN_NAME_FUNNEL = "Login Signup Funnel"
        private const val FACEBOOK_INVALID_PERMISSION_REVOKED_KEY = "SOCIAL_INVALID_AUTH_PERMISSIONS"
        private const val INVALID_CREDENTIALS_KEY = "invalidCredentialsToast"
        private const val SOCIAL_NO_ACCOUNT_KEY = "SOCIAL_LOGIN_ACCOUNT_NOT_CONNECTED"
        private const val LOGIN_SOCIAL_ERROR_NOT_ALLOWED_KEY = "login.social.error.notAllowed"
        private const val TOAST_ERROR_HAS_OCCURRED_TRY_LATER_KEY = "toast_error_has_occurred_try_later"

        /**
         * Starts as the non-funnel name until setShowCountrySelector sets it.
         */
        private var SCREEN_NAME: String = ANALYTICS_SCREEN_NAME
    }
}
