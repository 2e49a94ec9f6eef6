/*
 * Builds a domain RewardSummary by passing the raw amounts and counts to their own mappers and
 * pairing the results.
 */
package com.zendemex.features.hellofriends.data.mapper

import com.zendemex.features.hellofriends.data.model.RewardSummaryRaw
import com.zendemex.features.hellofriends.domain.model.RewardSummary
import javax.inject.Inject

class RewardSummaryMapper @Inject constructor(
    private val rewardAmountsMapper: RewardAmountsMapper,
    private val rewardCountsMapper: RewardCountsMapper,
) {

    /**
     * Each half is mapped on its own, so a change to either raw block touches only its own mapper.
     */
    fun toDomain(raw: RewardSummaryRaw): RewardSummary {
        return RewardSummary(
            rewardAmounts = rewardAmountsMapper.toDomain(raw.rewardAmounts),
            rewardCounts = rewardCountsMapper.toDomain(raw.rewardCounts),
        )
    }
}
