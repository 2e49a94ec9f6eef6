/*
 * Builds the credit achievement section's data from one OptimizedCreditAchievementInfo. The credit
 * amount and country pass straight through. The invite subsection is always available, badged with
 * the referral reward amount. The reminder and reward-claim subsections are worked out by the two
 * injected subsection mappers, and isThirdVariation reaches only the reward-claim mapper.
 */
package com.zendemex.features.hellofriends.domain.mapper

import com.zendemex.features.hellofriends.domain.model.OptimizedCreditAchievementInfo
import com.zendemex.features.hellofriends.domain.model.OptimizedCreditAchievementSection
import javax.inject.Inject

class OptimizedCreditAchievementSectionMapper @Inject constructor(
    private val reminderSubsectionMapper: ReminderSubsectionMapper,
    private val rewardClaimSubsectionMapper: RewardClaimSubsectionMapper,
) {

    /**
     * Always returns Data, since there is no NoData branch. An info with all counts at zero still
     * yields a section whose invite subsection shows referralRewardAmount, while the other two
     * subsections depend on their mappers.
     */
    fun apply(info: OptimizedCreditAchievementInfo, isThirdVariation: Boolean): OptimizedCreditAchievementSection.Data {
        return OptimizedCreditAchievementSection.Data(
            creditAmount = info.creditAmount,
            country = info.country,
            inviteSubsection = OptimizedCreditAchievementSection.Data.Subsection.Available(
                OptimizedCreditAchievementSection.Data.CreditAchievementBadge.Available(
                    amount = info.referralRewardAmount
                )
            ),
            reminderSubsection = reminderSubsectionMapper.apply(
                ReminderSubsectionMapper.Params(
                    referralsInviteSentCount = info.referralsInviteSentCount,
                    convertedReferralsRewardsCount = info.convertedReferralsRewardsCount,
                    nonConvertedReferralsRewardsCount = info.nonConvertedReferralsRewardsCount,
                    nonConvertedReferralAmount = info.nonConvertedReferralAmount
                )
            ),
            rewardClaimSubsection = rewardClaimSubsectionMapper.apply(
                unclaimedRewardsCount = info.unclaimedRewardsCount,
                unclaimedReferralsAmount = info.unclaimedReferralsAmount,
                isThirdVariation = isThirdVariation
            )
        )
    }
}
