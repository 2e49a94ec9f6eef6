/*
 * Deserializable referrals overview, read from the JSON keys reward_summary and reward_list into a
 * summary and a list of rewards.
 */
package com.zendemex.features.hellofriends.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReferralsOverviewRaw(
    @SerialName("reward_summary") val rewardSummaryRaw: RewardSummaryRaw,
    @SerialName("reward_list") val rewards: List<RewardRaw>,
)
