package com.zendemex.features.onboarding.presentation.landing

import com.zendemex.support.mvi.EffectHandler
import javax.inject.Inject

/**
 * "See plans" opens the plans page the state holds; a country switch with the guest home on tells the
 * host.
 */
class OnboardingLandingPageEffectHandler @Inject constructor() :
    EffectHandler<OnboardingLandingPageIntents, OnboardingLandingPageState, OnboardingLandingPageEffect> {

    override fun invoke(intent: OnboardingLandingPageIntents, state: OnboardingLandingPageState): OnboardingLandingPageEffect? =
        when (intent) {
            OnboardingLandingPageIntents.OnSeePlansClicked -> OnboardingLandingPageEffect.OpenPlansPage(state.webPlansPageUiModel)
            OnboardingLandingPageIntents.CountrySelectionWithGuestHome -> OnboardingLandingPageEffect.CountryChanged
            else -> null
        }
}
