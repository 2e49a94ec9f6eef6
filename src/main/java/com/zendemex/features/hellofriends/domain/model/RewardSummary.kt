/*
 * Groups reward totals and counts into one summary value.
 */
package com.zendemex.features.hellofriends.domain.model

data class RewardSummary(
  val rewardAmounts: RewardAmounts,
  val rewardCounts: RewardCounts
)
