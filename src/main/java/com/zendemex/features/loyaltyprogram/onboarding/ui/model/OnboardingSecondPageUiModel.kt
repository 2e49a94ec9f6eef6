package com.zendemex.features.loyaltyprogram.onboarding.ui.model

import androidx.annotation.DrawableRes
import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import com.zendemex.design.component.carousel.ZestCarouselUiModel

/**
 * The onboarding's second page, after the opt-in: the program's [steps] shown one after the other,
 * then the first level's [benefitCard].
 */
data class OnboardingSecondPageUiModel(
    val logo: Logo,
    val title: String,
    val steps: List<String>,
    val benefitCard: BenefitCardUiModel,
    val isLoyaltyProgramUi2Enabled: Boolean,
) : ZestCarouselUiModel() {

    /** The logo and its size in dp. */
    data class Logo(@DrawableRes val icon: Int, val width: Float, val height: Float)
}
