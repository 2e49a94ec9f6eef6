package com.zendemex.features.onboarding.presentation.landing

import com.zendemex.features.onboarding.presentation.WebPlansPageUiModel

/**
 * What the landing page does once: open the web plans page, or tell its host (the guest home) that
 * the country changed.
 */
sealed class OnboardingLandingPageEffect {
    data class OpenPlansPage(val webPlansPageUiModel: WebPlansPageUiModel) : OnboardingLandingPageEffect()

    object CountryChanged : OnboardingLandingPageEffect()
}
