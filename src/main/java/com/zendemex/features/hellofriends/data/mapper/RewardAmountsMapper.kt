/*
 * Copies the five reward amount totals from the raw model into the domain RewardAmounts, field by
 * field, with no conversion or checks.
 */
package com.zendemex.features.hellofriends.data.mapper

import com.zendemex.features.hellofriends.data.model.RewardAmountsRaw
import com.zendemex.features.hellofriends.domain.model.RewardAmounts
import javax.inject.Inject

class RewardAmountsMapper @Inject constructor() {

    /**
     * RewardSummaryMapper calls this for the amounts half of the summary, while RewardCountsMapper
     * handles the matching counts.
     */
    fun toDomain(raw: RewardAmountsRaw): RewardAmounts {
        return RewardAmounts(
            referralsInviteSentTotal = raw.referralsInviteSentTotal,
            convertedReferralsRewardsTotal = raw.convertedReferralsRewardsTotal,
            nonConvertedReferralsRewardsTotal = raw.nonConvertedReferralsRewardsTotal,
            claimedRewardsTotal = raw.claimedRewardsTotal,
            unclaimedRewardsTotal = raw.unclaimedRewardsTotal,
        )
    }
}
