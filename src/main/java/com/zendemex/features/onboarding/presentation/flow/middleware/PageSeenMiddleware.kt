package com.zendemex.features.onboarding.presentation.flow.middleware

import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowIntent
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable

/**
 * Each time the screen is seen, e.g. back from the log-in screen: a signed-in user is done with
 * onboarding, so it closes; a guest stays.
 */
class PageSeenMiddleware(
    private val userSessionState: UserSessionState,
) : BaseMviMiddleware<OnboardingFlowIntent.PageSeen, OnboardingFlowIntent, OnboardingFlowState>() {

    override fun getFilterType(): Class<out OnboardingFlowIntent.PageSeen> = OnboardingFlowIntent.PageSeen::class.java

    override fun processIntent(
        intent: OnboardingFlowIntent.PageSeen,
        state: OnboardingFlowState
    ): Observable<OnboardingFlowIntent> = Observable.fromCallable {
        if (userSessionState.isAuthenticated()) OnboardingFlowIntent.CloseOnboarding else OnboardingFlowIntent.Ignored
    }

    override fun getErrorHandler(throwable: Throwable): OnboardingFlowIntent = OnboardingFlowIntent.Error(throwable)
}
