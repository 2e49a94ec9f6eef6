/*
 * Decides from invite and reward counts whether the reminder subsection is shown, badging it with
 * the non-converted referral amount.
 */
package com.zendemex.features.hellofriends.domain.mapper

import com.zendemex.features.hellofriends.domain.model.OptimizedCreditAchievementSection
import javax.inject.Inject

class ReminderSubsectionMapper @Inject constructor() {

    fun apply(params: Params): OptimizedCreditAchievementSection.Data.Subsection {
        // Branches run in order. Zero invites sent, or a converted count equal to the sent count,
        // hides the subsection. Otherwise it appears only when the non-converted count is
        // positive. For example, 5 sent, 3 converted and 2 non-converted gives Available with
        // nonConvertedReferralAmount, while 5, 3 and 0 gives NotAvailable.
        return when {
            params.referralsInviteSentCount == 0 -> OptimizedCreditAchievementSection.Data.Subsection.NotAvailable

            params.referralsInviteSentCount == params.convertedReferralsRewardsCount -> OptimizedCreditAchievementSection.Data.Subsection.NotAvailable

            params.nonConvertedReferralsRewardsCount > 0 -> {
                OptimizedCreditAchievementSection.Data.Subsection.Available(
                    OptimizedCreditAchievementSection.Data.CreditAchievementBadge.Available(
                        amount = params.nonConvertedReferralAmount
                    )
                )
            }

            else -> OptimizedCreditAchievementSection.Data.Subsection.NotAvailable
        }
    }

    data class Params(
        val referralsInviteSentCount: Int,
        val convertedReferralsRewardsCount: Int,
        val nonConvertedReferralsRewardsCount: Int,
        val nonConvertedReferralAmount: Int
    )
}
