package com.zendemex.features.loyaltyprogram.onboarding.domain.model

import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel

/**
 * The cards of the first level's benefits that the onboarding's second page shows, locked.
 */
data class OnboardingSecondPageInfo(
    val benefitCards: List<BenefitCardUiModel>,
)
