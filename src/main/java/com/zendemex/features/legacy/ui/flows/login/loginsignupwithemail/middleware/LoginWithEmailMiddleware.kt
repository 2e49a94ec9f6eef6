/*
 * Turns a LoginWithCredentials intent into a stream of follow-up intents for the email login and
 * signup screen. Input is first validated locally. If it passes, the repository is asked whether
 * the email is registered. A new email leads to a new-account confirmation that carries newsletter
 * and privacy-policy flags; a known email leads to a credentials login, followed by a subscription
 * lookup and a guest-home toggle read. A performance trace flow is started before either remote
 * path, and its status and metrics are set along the way, while the email of the latest intent is
 * kept in a field for the error handler.
 */
package com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.middleware

import com.zendemex.auth.AuthTrackingHelper
import com.zendemex.auth.api.domain.model.Authentication
import com.zendemex.auth.api.domain.model.SocialProvider
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.country.api.CountryProvider
import com.zendemex.customer.highriskcustomer.HighRiskCustomerErrorMapper
import com.zendemex.customer.highriskcustomer.model.HighRiskCustomerException
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.domain.guesthome.usecase.IsGuestHomeRevampEnabledUseCase
import com.zendemex.experimentation.UniversalToggle
import com.zendemex.features.legacy.ui.flows.login.LoginTrackingHelper
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.LoginSignupWithEmailIntent
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.LoginSignupWithEmailIntent.ConfirmNewAccountCreation
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.LoginSignupWithEmailIntent.LoginWithCredentials
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.LoginSignupWithEmailIntent.NotifyHighRiskLogin
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.LoginSignupWithEmailIntent.NotifyInvalidCredentials
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.LoginSignupWithEmailIntent.NotifyLoginError
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.LoginSignupWithEmailIntent.NotifySuccessfulLogin
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.LoginSignupWithEmailState
import com.zendemex.features.legacy.ui.flows.login.tracking.AdjustLoginTrackingEvent
import com.zendemex.features.legacy.ui.flows.login.usecase.CredentialsLoginUseCase
import com.zendemex.features.legacy.ui.flows.login.usecase.SendTrackingInformationUseCase
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.performance.Tracer
import com.zendemex.performance.flow.EmailLoginTraceFlow
import com.zendemex.presentation.validation.StringValidationResult
import com.zendemex.presentation.validation.ValidationErrorMessages
import com.zendemex.presentation.validation.extensions.validateAsEmail
import com.zendemex.presentation.validation.extensions.validateAsPassword
import com.zendemex.presentation.validation.extensions.validatePasswordExisting
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.support.mvi.BaseMviMiddleware
import com.zendemex.support.weburl.UrlGenerator

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import io.reactivex.rxjava3.core.Single

class LoginWithEmailMiddleware @Inject constructor(
    private val configurationRepository: ConfigurationRepository,
    private val countryProvider: CountryProvider,
    private val accessTokenRepository: AccessTokenRepository,
    private val credentialsLoginUseCase: CredentialsLoginUseCase,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val isGuestHomeRevampEnabledUseCase: IsGuestHomeRevampEnabledUseCase,
    private val sendTrackingInformationUseCase: SendTrackingInformationUseCase,
    private val urlGenerator: UrlGenerator,
    private val trackingHelper: LoginTrackingHelper,
    private val stringProvider: StringProvider,
    private val universalToggle: UniversalToggle,
    private val validationErrorMessages: ValidationErrorMessages,
    private val tracer: Tracer,
    private val authTrackingHelper: AuthTrackingHelper,
    private val adjustLoginTrackingEvent: AdjustLoginTrackingEvent,
    private val highRiskCustomerErrorMapper: HighRiskCustomerErrorMapper
) : BaseMviMiddleware<LoginWithCredentials, LoginSignupWithEmailIntent, LoginSignupWithEmailState>() {
    /**
     * Names LoginWithCredentials as the intent class this middleware declares it handles.
     */
    override fun getFilterType(): Class<LoginWithCredentials> = LoginWithCredentials::class.java

    /**
     * Assigned at the start of every processIntent call and read by getErrorHandler, so it holds
     * the email of the most recent login attempt.
     */
    lateinit var email: String

    override fun processIntent(
        intent: LoginWithCredentials,
        state: LoginSignupWithEmailState
    ): Observable<LoginSignupWithEmailIntent> {
        // Stored before any validation or network work, so a high-risk error raised later in the
        // stream can still name the email that was entered.
        email = intent.email
        return this.validateData(intent.email, intent.password)
            .flatMap {
                when {
                    // If either field fails, both messages are emitted in one intent and no
                    // network call is made; for example, a valid email with an empty password
                    // yields a null email message and a non-null password message.
                    it.invalidEmailMessage != null || it.invalidPasswordMessage != null ->
                        this.notifyValidationErrors(
                            it.invalidEmailMessage,
                            it.invalidPasswordMessage
                        )
                    else ->
                        this.tryToLogin(
                            intent.email,
                            intent.password,
                            intent.wasRegisteredEventSent
                        )
                }
            }
    }

    /**
     * The mapper may turn the raw throwable into a HighRiskCustomerException, and only that case
     * uses the stored email; every other error is passed on as the original, unmapped throwable.
     */
    override fun getErrorHandler(throwable: Throwable): LoginSignupWithEmailIntent {
        val transformedError = highRiskCustomerErrorMapper.apply(throwable)

        return when (transformedError) {
            is HighRiskCustomerException -> NotifyHighRiskLogin(email)
            else -> NotifyLoginError(throwable)
        }
    }

    /**
     * fromCallable defers validation until subscription. The password is checked only with
     * validatePasswordExisting here, while validateAsPassword is applied later, and only to emails
     * that are not yet registered.
     */
    private fun validateData(email: String, password: String): Observable<ValidationErrors> = Observable.fromCallable {
        ValidationErrors(
            errorMessageOrNull(email.validateAsEmail()),
            errorMessageOrNull(password.validatePasswordExisting())
        )
    }

    private fun notifyValidationErrors(
        invalidEmailMessage: String? = null,
        invalidPasswordMessage: String? = null
    ): Observable<LoginSignupWithEmailIntent> = Observable.just(
        NotifyInvalidCredentials(invalidEmailMessage, invalidPasswordMessage)
    )

    private fun tryToLogin(
        email: String,
        password: String,
        wasRegisteredEventSent: Boolean
    ): Observable<LoginSignupWithEmailIntent> =
        accessTokenRepository.isEmailRegistered(email)
            .flatMapObservable { isRegistered ->
                val passwordValidationError = errorMessageOrNull(password.validateAsPassword())

                // A new trace flow is built for each attempt, but it is started only in the two
                // remote branches below, not when validation errors are emitted.
                val emailTrackingFlow = EmailLoginTraceFlow()

                when {
                    // An unregistered email whose password fails validateAsPassword gets only a
                    // password message and no confirmation; a registered email skips this check
                    // entirely.
                    isRegistered.not() && passwordValidationError != null ->
                        notifyValidationErrors(invalidPasswordMessage = passwordValidationError)

                    isRegistered.not() -> {
                        tracer.startTraceFlow(emailTrackingFlow)
                        emailTrackingFlow.loginType = "registration"
                        confirmAccountCreation(email, password)
                    }

                    else -> {
                        tracer.startTraceFlow(emailTrackingFlow)
                        emailTrackingFlow.loginType = "login"
                        sendLoginRequest(email, password, wasRegisteredEventSent, emailTrackingFlow)
                    }
                }
            }

    /**
     * Nothing is created here: a single intent asks the screen to confirm account creation with
     * the entered credentials, the newsletter flag and message, and privacy-policy visibility.
     */
    private fun confirmAccountCreation(
        email: String,
        password: String
    ): Observable<LoginSignupWithEmailIntent> =
        Observable.just(
            (getNewsletterOptInMessage().let { (isEnabled, message) ->
                ConfirmNewAccountCreation(
                    email,
                    password,
                    isNewsletterOptInEnabled = isEnabled,
                    newsletterOptInMessage = message,
                    isPrivacyMessageVisible = shouldDisplayPrivacyPolicy()
                )
            })
        )

    private fun getNewsletterOptInMessage(): Pair<Boolean, String> {

        val configuration = configurationRepository.getConfiguration()
        val newsletterOptInFeature = configuration.features.newsletterOptIn
        val newsletterOptInLink = configuration.website.links.newsletterOptIn

        // The opt-in is shown only when the link is non-empty, a feature key exists and the toggle
        // enables that key; if any check fails, the flag is false and the message is an empty
        // string.
        val displayNewsletterOptIn = !newsletterOptInLink.isNullOrEmpty() &&
            newsletterOptInFeature != null &&
            universalToggle.isFeatureEnabled(newsletterOptInFeature) &&
            newsletterOptInLink.isNotEmpty()

        val newsletterOptInMessage = if (displayNewsletterOptIn) {
            // The title string is filled with the link after it is resolved against the base URL
            // with path and locale appended.
            stringProvider.getString(
                "newsletter_opt_in_title",
                urlGenerator.appendPathAndLocaleToBaseUrl(newsletterOptInLink.orEmpty())
            )
        } else ""

        return Pair(displayNewsletterOptIn, newsletterOptInMessage)
    }

    /**
     * The privacy policy is shown for every country except the US.
     */
    private fun shouldDisplayPrivacyPolicy(): Boolean {
        // The comparison ignores case, so a code of "us" also hides the policy.
        val countryCode = countryProvider.getCountry().codeFromLocale
        return !countryCode.equals("US", ignoreCase = true)
    }

    /**
     * Steps run in order: credentials login, tracking side effects, subscription lookup, then the
     * guest-home toggle. A login error marks the trace as failed and propagates downstream,
     * skipping the later steps.
     */
    private fun sendLoginRequest(
        email: String,
        password: String,
        wasRegisteredEventSent: Boolean,
        traceFlow: EmailLoginTraceFlow
    ): Observable<NotifySuccessfulLogin> =
        credentialsLoginUseCase
            .get(CredentialsLoginUseCase.Params(email, password))
            .doOnSuccess(loginSuccessObserver(wasRegisteredEventSent))
            .doOnError(loginErrorObserver(traceFlow))
            .flatMap { loadCustomerData() }
            .flatMap { hasSubscription ->
                isGuestHomeRevampEnabledUseCase
                    .get(Unit)
                    .map { shouldShowGuestHomeRevamp -> Pair(hasSubscription, shouldShowGuestHomeRevamp) }
            }
            .toObservable()
            .map { (hasSubscription, shouldShowGuestHomeRevamp) ->
                traceFlow.loginStatus = "success"
                // On success the trace is marked and the running EmailLoginTraceFlow is stopped by
                // class, then the prospect classification event is sent before the success intent
                // is emitted.
                traceFlow.incrementMetric("successful_login")
                tracer.stopTraceFlow(EmailLoginTraceFlow::class)
                authTrackingHelper.sendProspectClassificationTrackingEvent()

                NotifySuccessfulLogin(hasSubscription, shouldShowGuestHomeRevamp)
            }

    /**
     * Only the first emitted subscription list is used, and any non-empty list counts as
     * subscribed. An error, or a source that completes without emitting, becomes false, so a
     * failed lookup does not fail the login.
     */
    private fun loadCustomerData(): Single<Boolean> =
        customerSubscriptionRepository
            .getSubscriptions()
            .firstOrError()
            .map { it.isNotEmpty() }
            .onErrorReturnItem(false)

    /**
     * Called as a doOnSuccess side effect of the credentials login. It sends the email login event
     * through the tracking helper and the Adjust event, then runs the tracking-information use
     * case.
     */
    private fun sendLoginTrackingEvents() {
        trackingHelper.sendLoginEvent(SocialProvider.EMAIL)
        trackingHelper.sendLoginEventToSnowplow(SocialProvider.EMAIL)
        adjustLoginTrackingEvent.track()
        sendTrackingInformationUseCase.execute(Unit)
    }

    /**
     * Any result other than StringValidationResult.Error maps to null, which callers read as a
     * valid field; errors are turned into the default message for their reason.
     */
    private fun errorMessageOrNull(validationResult: StringValidationResult): String? =
        if (validationResult is StringValidationResult.Error) {
            validationErrorMessages.getDefaultErrorMessage(validationResult.reason)
        } else null

    /**
     * Holds one message per field, where null means that field passed validation.
     */
    inner class ValidationErrors(val invalidEmailMessage: String?, val invalidPasswordMessage: String?)

    private fun loginSuccessObserver(
        wasRegisteredEventSent: Boolean
    ) = if (wasRegisteredEventSent) {
        { _: Authentication -> sendLoginTrackingEvents() }
    } else {
        { _: Authentication -> sendLoginTrackingEvents() }
    }

    /**
     * Only records the failure status and metric on the trace; doOnError passes the error on
     * unchanged.
     */
    private fun loginErrorObserver(
        traceFlow: EmailLoginTraceFlow
    ) = { _: Throwable ->
        traceFlow.loginStatus = "failed"
        traceFlow.incrementMetric("failed_login")
    }
}
