/*
 * Submits a confirmed new-account form through CredentialsSignUpUseCase and sends registration
 * tracking once the sign-up succeeds. The result is then turned into a follow-up intent by
 * NewAccountResultMapper, and failures become NotifySignupError.
 */
package com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.middleware

import com.zendemex.auth.AuthTrackingHelper
import com.zendemex.auth.api.domain.model.SocialProvider
import com.zendemex.features.legacy.ui.flows.login.LoginTrackingHelper
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.LoginSignupWithEmailIntent
import com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail.LoginSignupWithEmailState
import com.zendemex.features.legacy.ui.flows.login.usecase.CredentialsSignUpUseCase
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class SignupMiddleware @Inject constructor(
    private val credentialsSignUpUseCase: CredentialsSignUpUseCase,
    private val trackingHelper: LoginTrackingHelper,
    private val authTrackingHelper: AuthTrackingHelper
) : BaseMviMiddleware<LoginSignupWithEmailIntent.NewAccountCreationConfirmed, LoginSignupWithEmailIntent, LoginSignupWithEmailState>() {

    override fun getFilterType(): Class<LoginSignupWithEmailIntent.NewAccountCreationConfirmed> {
        return LoginSignupWithEmailIntent.NewAccountCreationConfirmed::class.java
    }

    /**
     * Handle intent when user has completed the form for creating an account.
     */
    override fun processIntent(
        intent: LoginSignupWithEmailIntent.NewAccountCreationConfirmed,
        state: LoginSignupWithEmailState
    ): Observable<LoginSignupWithEmailIntent> {
        // Email, password and the newsletter choice are copied from the intent; the same intent is
        // also handed to the mapper below, which receives the sign-up result.
        return credentialsSignUpUseCase.get(
            CredentialsSignUpUseCase.Params(
                email = intent.email,
                password = intent.password,
                isNewsLetterSubscribed = intent.subscribeToNewsLetter
            )
        )
            .doOnSuccess {
                // Inside doOnSuccess, so neither event is sent if sign-up fails; both fire before
                // the result reaches the mapper.
                authTrackingHelper.sendProspectClassificationTrackingEvent()
                trackingHelper.sendRegisterEvent(SocialProvider.EMAIL)
            }.toObservable()
            .map(NewAccountResultMapper(intent))
    }

    /**
     * Uses NotifySignupError rather than the NotifyLoginError that RegisterLoginMiddleware emits,
     * so sign-up and login failures stay distinguishable as intents.
     */
    override fun getErrorHandler(throwable: Throwable): LoginSignupWithEmailIntent {
        return LoginSignupWithEmailIntent.NotifySignupError(throwable)
    }
}
