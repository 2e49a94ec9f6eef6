/*
 * Decides whether the reward-claim subsection is shown, badging it with the unclaimed referrals
 * amount.
 */
package com.zendemex.features.hellofriends.domain.mapper

import com.zendemex.features.hellofriends.domain.model.OptimizedCreditAchievementSection
import javax.inject.Inject

class RewardClaimSubsectionMapper @Inject constructor() {
    fun apply(
        unclaimedRewardsCount: Int,
        unclaimedReferralsAmount: Int,
        isThirdVariation: Boolean
    ): OptimizedCreditAchievementSection.Data.Subsection {
        // isThirdVariation is checked before the count. With it set the result is NotAvailable
        // even for, say, 2 unclaimed rewards; otherwise the subsection is Available only when the
        // unclaimed count is above zero.
        return when {
            isThirdVariation -> OptimizedCreditAchievementSection.Data.Subsection.NotAvailable
            unclaimedRewardsCount > 0 -> OptimizedCreditAchievementSection.Data.Subsection.Available(
                OptimizedCreditAchievementSection.Data.CreditAchievementBadge.Available(
                    amount = unclaimedReferralsAmount
                )
            )
            else -> OptimizedCreditAchievementSection.Data.Subsection.NotAvailable
        }
    }
}
