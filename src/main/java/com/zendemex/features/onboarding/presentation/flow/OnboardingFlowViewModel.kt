package com.zendemex.features.onboarding.presentation.flow

import com.zendemex.features.onboarding.presentation.flow.middleware.DiscountAcceptedMiddleware
import com.zendemex.features.onboarding.presentation.flow.middleware.LoadOnboardingFlowMiddleware
import com.zendemex.features.onboarding.presentation.flow.middleware.OnboardingFlowAnalyticsMiddleware
import com.zendemex.features.onboarding.presentation.flow.middleware.PageSeenMiddleware
import com.zendemex.features.onboarding.presentation.flow.middleware.SelectYourPlanMiddleware
import com.zendemex.features.onboarding.presentation.flow.middleware.UpdateCountryMiddleware
import com.zendemex.support.mvi.BaseMviViewModel
import com.zendemex.support.mvi.MviMiddleware

/**
 * MVI store of the native onboarding carousel: pages and country picker, the select-plan and
 * promo flow, the country switch and the sign-in check when the screen is seen again.
 */
class OnboardingFlowViewModel(
    reducer: OnboardingFlowReducer,
    effectHandler: OnboardingFlowEffectHandler,
    private val loadOnboardingFlowMiddleware: LoadOnboardingFlowMiddleware,
    private val pageSeenMiddleware: PageSeenMiddleware,
    private val selectYourPlanMiddleware: SelectYourPlanMiddleware,
    private val discountAcceptedMiddleware: DiscountAcceptedMiddleware,
    private val updateCountryMiddleware: UpdateCountryMiddleware,
    private val analyticsMiddleware: OnboardingFlowAnalyticsMiddleware,
) : BaseMviViewModel<OnboardingFlowIntent, OnboardingFlowState, OnboardingFlowEffect>(reducer, effectHandler) {

    /**
     * Runs after the middleware properties are assigned, so createMiddlewares can read them.
     */
    init {
        initialize()
    }

    override fun initialState(): OnboardingFlowState = OnboardingFlowState.INITIAL_STATE

    override fun createMiddlewares(): List<MviMiddleware<OnboardingFlowIntent, OnboardingFlowState>> =
        listOf(
            loadOnboardingFlowMiddleware,
            pageSeenMiddleware,
            selectYourPlanMiddleware,
            discountAcceptedMiddleware,
            updateCountryMiddleware,
            analyticsMiddleware,
        )
}
