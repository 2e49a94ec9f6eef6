package com.zendemex.features.onboarding.presentation.flow.middleware

import com.zendemex.features.onboarding.domain.usecase.GetGuestUserPromoUseCase
import com.zendemex.features.onboarding.domain.usecase.PromoResult
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowIntent
import com.zendemex.features.onboarding.presentation.flow.OnboardingFlowState
import com.zendemex.features.onboarding.presentation.promo.mapper.OnboardingPromoModelMapper
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable

/**
 * "Select your plan": with an onboarding promo on offer the promo sheet is shown first (its answer
 * comes back as AcceptDiscountClicked); without one the plans page opens directly.
 */
class SelectYourPlanMiddleware(
    private val getGuestUserPromoUseCase: GetGuestUserPromoUseCase,
    private val onboardingPromoModelMapper: OnboardingPromoModelMapper,
) : BaseMviMiddleware<OnboardingFlowIntent.SelectYourPlan, OnboardingFlowIntent, OnboardingFlowState>() {

    override fun getFilterType(): Class<out OnboardingFlowIntent.SelectYourPlan> =
        OnboardingFlowIntent.SelectYourPlan::class.java

    override fun processIntent(
        intent: OnboardingFlowIntent.SelectYourPlan,
        state: OnboardingFlowState
    ): Observable<OnboardingFlowIntent> =
        getGuestUserPromoUseCase.get(Unit)
            .map { result ->
                when (result) {
                    is PromoResult.OnboardingPromo ->
                        OnboardingFlowIntent.ShowOnboardingPromo(onboardingPromoModelMapper.mapToUiModel(result))
                    else -> OnboardingFlowIntent.OpenWebPlansPage()
                }
            }
            .toObservable()

    // A failed promo lookup still opens the plans page, without a promo.
    override fun getErrorHandler(throwable: Throwable): OnboardingFlowIntent = OnboardingFlowIntent.OpenWebPlansPage()
}
