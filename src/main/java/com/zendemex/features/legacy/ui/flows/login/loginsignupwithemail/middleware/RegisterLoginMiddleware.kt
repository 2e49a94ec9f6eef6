/*
 * Turns a completed account-creation form into a register-and-login request and reports the
 * outcome as a login intent. processIntent starts a fresh email-login trace and hands it to
 * sendRegisterLoginRequest. That method calls registerLogin and fires login tracking on success.
 * It then checks whether the customer has subscriptions and whether the guest home revamp flag is
 * on, and puts both values into NotifySuccessfulLogin. The trace is stopped on either the failure
 * path or the success path, and getErrorHandler maps throwables to NotifyLoginError.
 */
package com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.middleware

import com.zendemex.auth.AuthTrackingHelper
import com.zendemex.auth.api.domain.model.SocialProvider
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.domain.guesthome.usecase.IsGuestHomeRevampEnabledUseCase
import com.zendemex.features.legacy.ui.flows.login.LoginTrackingHelper
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.LoginSignupWithEmailIntent
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.LoginSignupWithEmailState
import com.zendemex.features.legacy.ui.flows.login.tracking.AdjustLoginTrackingEvent
import com.zendemex.features.legacy.ui.flows.login.usecase.SendTrackingInformationUseCase
import com.zendemex.performance.Tracer
import com.zendemex.performance.flow.EmailLoginTraceFlow
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import io.reactivex.rxjava3.core.Single

internal class RegisterLoginMiddleware @Inject constructor(
    private val accessTokenRepository: AccessTokenRepository,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val isGuestHomeRevampEnabledUseCase: IsGuestHomeRevampEnabledUseCase,
    private val sendTrackingInformationUseCase: SendTrackingInformationUseCase,
    private val trackingHelper: LoginTrackingHelper,
    private val tracer: Tracer,
    private val authTrackingHelper: AuthTrackingHelper,
    private val adjustLoginTrackingEvent: AdjustLoginTrackingEvent
) : BaseMviMiddleware<LoginSignupWithEmailIntent.RegisterAndLoginNewAccount, LoginSignupWithEmailIntent, LoginSignupWithEmailState>() {

    /**
     * Returns the RegisterAndLoginNewAccount class, matching the first type argument given to
     * BaseMviMiddleware.
     */
    override fun getFilterType(): Class<LoginSignupWithEmailIntent.RegisterAndLoginNewAccount> {
        return LoginSignupWithEmailIntent.RegisterAndLoginNewAccount::class.java
    }

    /**
     * Handle intent when user has completed the form for creating an account.
     */
    override fun processIntent(
        intent: LoginSignupWithEmailIntent.RegisterAndLoginNewAccount,
        state: LoginSignupWithEmailState
    ): Observable<LoginSignupWithEmailIntent> {

        // A new trace object is made for each intent, so one attempt's status and metrics never
        // mix with another's; it is started before the registerLogin call is built.
        val emailLoginTraceFlow = EmailLoginTraceFlow()
        tracer.startTraceFlow(emailLoginTraceFlow)
        emailLoginTraceFlow.loginType = "login"

        return sendRegisterLoginRequest(
            email = intent.email,
            password = intent.password,
            traceFlow = emailLoginTraceFlow,
        )
    }

    override fun getErrorHandler(throwable: Throwable): LoginSignupWithEmailIntent {
        return LoginSignupWithEmailIntent.NotifyLoginError(throwable)
    }

    private fun sendRegisterLoginRequest(
        email: String,
        password: String,
        traceFlow: EmailLoginTraceFlow
    ): Observable<LoginSignupWithEmailIntent> =
        accessTokenRepository.registerLogin(email, password, false)
            .doOnSuccess { sendLoginTrackingEvents() }
            .doOnError {
                // Runs only for errors from registerLogin, because it sits before the later
                // flatMaps; the error still flows downstream after the trace is stopped.
                traceFlow.loginStatus = "failed"
                traceFlow.incrementMetric("failed_login")
                tracer.stopTraceFlow(EmailLoginTraceFlow::class)
            }
            .flatMap { loadCustomerData() }
            .flatMap { hasSubscription ->
                isGuestHomeRevampEnabledUseCase.get(Unit).map { flagStatus ->
                    hasSubscription to flagStatus
                }
            }
            .toObservable()
            .map { (hasSubscription, shouldShowGuestHomeRevamp) ->
                traceFlow.loginStatus = "success"
                // Success is recorded only after registration, the subscription lookup and the
                // flag lookup have all completed.
                traceFlow.incrementMetric("successful_login")
                tracer.stopTraceFlow(EmailLoginTraceFlow::class)
                authTrackingHelper.sendProspectClassificationTrackingEvent()
                // Carries the pair built by the second flatMap into the intent, e.g. (true, false)
                // for a customer with subscriptions while the flag is off.
                LoginSignupWithEmailIntent.NotifySuccessfulLogin(
                    hasExistingSubscriptions = hasSubscription,
                    shouldShowGuestHomeRevamp = shouldShowGuestHomeRevamp
                )
            }

    /**
     * Takes the first emitted subscription list and reports whether it has entries: two
     * subscriptions give true, an empty list gives false. Any error becomes false, including a
     * stream that completes without emitting, so a failed lookup never turns a successful
     * registration into a login error.
     */
    private fun loadCustomerData(): Single<Boolean> {
        return customerSubscriptionRepository.getSubscriptions()
            .firstOrError()
            .map { subscriptions -> subscriptions.isNotEmpty() }
            .onErrorReturnItem(false)
    }

    /**
     * Called from doOnSuccess, so these four tracking calls run once registerLogin succeeds and
     * before the subscription and flag lookups start.
     */
    private fun sendLoginTrackingEvents() {
        trackingHelper.sendLoginEvent(SocialProvider.EMAIL)
        trackingHelper.sendLoginEventToSnowplow(SocialProvider.EMAIL)
        adjustLoginTrackingEvent.track()
        sendTrackingInformationUseCase.execute(Unit)
    }
}
