/*
 * Decides whether the in-progress banner is shown at all: the variation resolved from the
 * milestones must be CONTROL or VARIATION_1. With the sibling animation check, VARIATION_1 shows
 * an animated banner and CONTROL shows a static one.
 */
package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramInProgressBannerVisible
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone
import com.zendemex.core.loyaltyprogram.domain.model.LoyaltyHomeBannerVariation

internal class DefaultIsLoyaltyProgramInProgressBannerVisible(
    private val getLoyaltyHomeBannerVariationUseCase: GetLoyaltyHomeBannerVariationUseCase
) : IsLoyaltyProgramInProgressBannerVisible {

    override fun invoke(milestones: List<EnrollmentMilestone>): Boolean {
        // VARIATION_2 hides this banner, even though it animates the achievement banner.
        return getLoyaltyHomeBannerVariationUseCase(milestones) in listOf(
            LoyaltyHomeBannerVariation.CONTROL,
            LoyaltyHomeBannerVariation.VARIATION_1
        )
    }
}
