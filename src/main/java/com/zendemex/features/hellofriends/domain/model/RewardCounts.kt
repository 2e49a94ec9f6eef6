/*
 * Reward counts per category, parallel to RewardAmounts; only the claimed count is private.
 */
package com.zendemex.features.hellofriends.domain.model

data class RewardCounts(
  val nonConvertedReferralsRewards: Int,
  val unclaimedRewards: Int,
  private val claimedRewards: Int,
  val convertedReferralsRewards: Int,
  val referralsInviteSent: Int
)
