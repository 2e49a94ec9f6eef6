/*
 * Decodes the reward summary JSON into nested amount and count objects; both keys have no default
 * and must be present.
 */
package com.zendemex.features.hellofriends.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RewardSummaryRaw(
    @SerialName("reward_amounts") val rewardAmounts: RewardAmountsRaw,
    @SerialName("reward_counts") val rewardCounts: RewardCountsRaw,
)
