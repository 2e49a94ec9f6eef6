/*
 * Reward totals per category; callers can read only the non-converted, claimed and unclaimed
 * totals.
 */
package com.zendemex.features.hellofriends.domain.model

data class RewardAmounts(
  private val referralsInviteSentTotal: Int,
  private val convertedReferralsRewardsTotal: Int,
  val nonConvertedReferralsRewardsTotal: Int,
  val claimedRewardsTotal: Int,
  val unclaimedRewardsTotal: Int
)
