/*
 * Pairs an aggregate reward summary with the list of individual rewards.
 */
package com.zendemex.features.hellofriends.domain.model

data class ReferralsOverview(
  val rewardSummary: RewardSummary,
  val rewards: List<Reward> // could be empty
)
