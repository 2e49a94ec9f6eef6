/*
 * Maps each intent the view model passes in, with the current state, to at most one effect. Most
 * branches copy the intent's payload (query, deep link, promo) into the matching effect. The state
 * is never read here.
 */
package com.zendemex.features.onboarding.presentation.flow

import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.support.mvi.EffectHandler

/**
 * Turns result intents into one-off effects. The endpoint picker is offered in debug builds only.
 */
class OnboardingFlowEffectHandler(
    private val buildConfigProvider: BuildConfigProvider,
) : EffectHandler<OnboardingFlowIntent, OnboardingFlowState, OnboardingFlowEffect> {

    /**
     * Intents that only the reducer or the middlewares act on, such as LoadInitialData, PageSeen,
     * SelectYourPlan, Error, Ignored and the Analytics ones, reach else and give null.
     */
    override fun invoke(intent: OnboardingFlowIntent, state: OnboardingFlowState): OnboardingFlowEffect? =
        when (intent) {
            is OnboardingFlowIntent.OpenWebPlansPage -> OnboardingFlowEffect.NavigateToWebPlansPage(intent.query)
            is OnboardingFlowIntent.DiscountAccepted -> OnboardingFlowEffect.OpenDeepLink(intent.deepLink)
            is OnboardingFlowIntent.ShowOnboardingPromo -> OnboardingFlowEffect.ShowOnboardingPromo(intent.onboardingPromo)
            OnboardingFlowIntent.CountryUpdated -> OnboardingFlowEffect.UpdateSelectedCountry
            OnboardingFlowIntent.CloseOnboarding -> OnboardingFlowEffect.CloseOnboarding
            OnboardingFlowIntent.TrackSprigFirstAppOpen -> OnboardingFlowEffect.TrackSprigFirstAppOpen
            // In a release build this intent gives null, as in the else branch, so no picker
            // opens.
            OnboardingFlowIntent.OpenEndpointSelector ->
                if (buildConfigProvider.isDebug) OnboardingFlowEffect.OpenEndpointSelection else null
            else -> null
        }
}
