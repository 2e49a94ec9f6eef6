/*
 * Assembles a domain ReferralsOverview from the raw response, mapping the reward summary and the
 * reward list through injected mappers.
 */
package com.zendemex.features.hellofriends.data.mapper

import com.zendemex.features.hellofriends.data.model.ReferralsOverviewRaw
import com.zendemex.features.hellofriends.domain.model.ReferralsOverview
import javax.inject.Inject

class ReferralsOverviewMapper @Inject constructor(
    private val rewardSummaryMapper: RewardSummaryMapper,
    private val rewardMapper: RewardMapper,
) {

    fun toDomain(raw: ReferralsOverviewRaw): ReferralsOverview {
        val rewardSummary = rewardSummaryMapper.toDomain(raw.rewardSummaryRaw)
        // Only rewards whose status equals exactly "unissued" are kept, matched case-sensitively,
        // so the list can come out empty.
        val rewards = raw.rewards.filter { it.status == "unissued" }.map { rewardMapper.toDomain(it) }

        return ReferralsOverview(
            rewardSummary = rewardSummary,
            rewards = rewards,
        )
    }
}
