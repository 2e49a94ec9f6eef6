/*
 * Decides whether the achievement banner animates. It asks the home banner variation use case to
 * resolve a variation from the given milestones, and answers true only for VARIATION_1 or
 * VARIATION_2.
 */
package com.zendemex.core.loyaltyprogram.domain.usecase

import com.zendemex.core.loyaltyprogram.api.IsLoyaltyProgramAchievementBannerAnimated
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone
import com.zendemex.core.loyaltyprogram.domain.model.LoyaltyHomeBannerVariation

internal class DefaultIsLoyaltyProgramAchievementBannerAnimated(
    private val getLoyaltyHomeBannerVariationUseCase: GetLoyaltyHomeBannerVariationUseCase
) : IsLoyaltyProgramAchievementBannerAnimated {

    override fun invoke(milestones: List<EnrollmentMilestone>): Boolean {
        // CONTROL, and any value not listed here, leaves the banner static.
        return getLoyaltyHomeBannerVariationUseCase(milestones) in listOf(
            LoyaltyHomeBannerVariation.VARIATION_1,
            LoyaltyHomeBannerVariation.VARIATION_2
        )
    }
}
