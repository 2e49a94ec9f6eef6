/*
 * Copies the five reward counts from the raw model into the domain RewardCounts, one field each,
 * unchanged.
 */
package com.zendemex.features.hellofriends.data.mapper

import com.zendemex.features.hellofriends.data.model.RewardCountsRaw
import com.zendemex.features.hellofriends.domain.model.RewardCounts
import javax.inject.Inject

class RewardCountsMapper @Inject constructor() {

    /**
     * These counts pair with the totals from RewardAmountsMapper, and RewardSummaryMapper combines
     * both into one summary.
     */
    fun toDomain(raw: RewardCountsRaw): RewardCounts {
        return RewardCounts(
            referralsInviteSent = raw.referralsInviteSent,
            convertedReferralsRewards = raw.convertedReferralsRewards,
            nonConvertedReferralsRewards = raw.nonConvertedReferralsRewards,
            claimedRewards = raw.claimedRewards,
            unclaimedRewards = raw.unclaimedRewards,
        )
    }
}
