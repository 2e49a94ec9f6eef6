package com.zendemex.features.onboarding.presentation.flow

import com.zendemex.features.onboarding.presentation.promo.model.OnboardingPromoUiModel
import com.zendemex.support.mvi.Effect

/**
 * One-off events that OnboardingFlowFragment.handleEffect turns into navigation or dialogs.
 */
sealed class OnboardingFlowEffect : Effect {

    /**
     * Opens the plans page of the shop; [query] carries the promo parameter ("c=CODE") or null.
     */
    data class NavigateToWebPlansPage(val query: String? = null) : OnboardingFlowEffect()

    /** The user is signed in now: onboarding closes and the main screen opens. */
    object CloseOnboarding : OnboardingFlowEffect()

    data class ShowOnboardingPromo(val onboardingPromo: OnboardingPromoUiModel) : OnboardingFlowEffect()

    data class OpenDeepLink(val deepLink: String) : OnboardingFlowEffect()

    /** The configuration switched to the picked country: the app starts again in it. */
    object UpdateSelectedCountry : OnboardingFlowEffect()

    /** Opens the backend endpoint picker (debug builds only). */
    object OpenEndpointSelection : OnboardingFlowEffect()

    /** The first app open of this install: Sprig may show its survey. */
    object TrackSprigFirstAppOpen : OnboardingFlowEffect()
}
