/*
 * Decides whether the in-progress banner animates. It resolves the home banner variation from the
 * milestones and answers true only for VARIATION_1.
 */
package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramInProgressBannerAnimated
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone
import com.zendemex.core.loyaltyprogram.domain.model.LoyaltyHomeBannerVariation

internal class DefaultIsLoyaltyProgramInProgressBannerAnimated(
    private val getLoyaltyHomeBannerVariationUseCase: GetLoyaltyHomeBannerVariationUseCase
) : IsLoyaltyProgramInProgressBannerAnimated {

    override fun invoke(milestones: List<EnrollmentMilestone>): Boolean {
        // This acts as an equality test against VARIATION_1, so every other variation, including
        // CONTROL, gives false.
        return getLoyaltyHomeBannerVariationUseCase(milestones) in listOf(LoyaltyHomeBannerVariation.VARIATION_1)
    }
}
