/*
 * Combines the user's referrals overview with the referral credit for a country into one
 * OptimizedCreditAchievementInfo. The two Singles are zipped, so a result appears only after both
 * succeed, and an error from either fails the whole Single. Most fields are copied from the
 * overview's reward amounts and reward counts. The per-referral reward amount comes from the
 * referral credit instead.
 */
package com.zendemex.features.hellofriends.domain.usecase

import com.zendemex.core.hellofriends.domain.model.ReferralCredit
import com.zendemex.core.hellofriends.domain.usecase.GetReferralCreditByCountryUseCase
import com.zendemex.country.api.CountryProvider
import com.zendemex.features.hellofriends.domain.ReferralRewardsRepository
import com.zendemex.features.hellofriends.domain.model.OptimizedCreditAchievementInfo
import com.zendemex.features.hellofriends.domain.model.ReferralsOverview

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetOptimizedCreditAchievementInfoUseCase @Inject constructor(
    private val repository: ReferralRewardsRepository,
    private val countryProvider: CountryProvider,
    private val getReferralCreditByCountryUseCase: GetReferralCreditByCountryUseCase
) {
    /**
     * Both source Singles are built as soon as invoke is called, while their work starts only on
     * subscription. No error fallback exists here, and GetOptimizedCreditAchievementSectionUseCase
     * turns any failure into NoData.
     */
    operator fun invoke(): Single<OptimizedCreditAchievementInfo> = Single.zip(
        repository.getReferralsOverview(),
        getReferralCreditByCountryUseCase.get(false)
    ) { referralSummary: ReferralsOverview, referralCredit: ReferralCredit ->
        val referralSummaryRewardAmounts = referralSummary.rewardSummary.rewardAmounts
        val referralSummaryRewardCounts = referralSummary.rewardSummary.rewardCounts

        // The country is passed by position and read from the provider only when both sources have
        // emitted, not when invoke is called. Amounts such as claimedRewardsTotal and counts such
        // as referralsInviteSent are kept apart and go into separately named fields.
        OptimizedCreditAchievementInfo(
            countryProvider.country,
            creditAmount = referralSummaryRewardAmounts.claimedRewardsTotal,
            referralsInviteSentCount = referralSummaryRewardCounts.referralsInviteSent,
            referralRewardAmount = referralCredit.discountCredit,
            nonConvertedReferralAmount = referralSummaryRewardAmounts.nonConvertedReferralsRewardsTotal,
            unclaimedReferralsAmount = referralSummaryRewardAmounts.unclaimedRewardsTotal,
            convertedReferralsRewardsCount = referralSummaryRewardCounts.convertedReferralsRewards,
            nonConvertedReferralsRewardsCount = referralSummaryRewardCounts.nonConvertedReferralsRewards,
            unclaimedRewardsCount = referralSummaryRewardCounts.unclaimedRewards
        )
    }
}
