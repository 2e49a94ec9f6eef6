/*
 * Holds the referral and credit figures for one country as an immutable value, with equality,
 * hashing and text output written by hand over all nine constructor properties, so it compares
 * like a data class but has no copy or component functions.
 */
package com.zendemex.features.hellofriends.domain.model

import com.zendemex.country.api.model.Country

class OptimizedCreditAchievementInfo(
  val country: Country,
  val creditAmount: Int,
  val referralsInviteSentCount: Int,
  val referralRewardAmount: Int,
  val nonConvertedReferralAmount: Int,
  val unclaimedReferralsAmount: Int,
  val convertedReferralsRewardsCount: Int,
  val nonConvertedReferralsRewardsCount: Int,
  val unclaimedRewardsCount: Int
) {

  /**
   * Two instances are equal only when all nine properties match; the identity check returns early
   * for the same reference, and the type check rejects null and other classes before any property
   * is read.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OptimizedCreditAchievementInfo) return false

    if (country != other.country) return false
    if (creditAmount != other.creditAmount) return false
    if (referralsInviteSentCount != other.referralsInviteSentCount) return false
    if (referralRewardAmount != other.referralRewardAmount) return false
    if (nonConvertedReferralAmount != other.nonConvertedReferralAmount) return false
    if (unclaimedReferralsAmount != other.unclaimedReferralsAmount) return false
    if (convertedReferralsRewardsCount != other.convertedReferralsRewardsCount) return false
    if (nonConvertedReferralsRewardsCount != other.nonConvertedReferralsRewardsCount) return false
    if (unclaimedRewardsCount != other.unclaimedRewardsCount) return false

    return true
  }

  /**
   * Folds the same nine properties as equals, in declaration order, with multiplier 31, so equal
   * objects hash alike; Int.hashCode returns the value itself, so country hash h then creditAmount
   * 5 gives 31 * h + 5, and overflow wraps silently.
   */
  override fun hashCode(): Int {
    var result = country.hashCode()
    result = 31 * result + creditAmount.hashCode()
    result = 31 * result + referralsInviteSentCount.hashCode()
    result = 31 * result + referralRewardAmount.hashCode()
    result = 31 * result + nonConvertedReferralAmount.hashCode()
    result = 31 * result + unclaimedReferralsAmount.hashCode()
    result = 31 * result + convertedReferralsRewardsCount.hashCode()
    result = 31 * result + nonConvertedReferralsRewardsCount.hashCode()
    result = 31 * result + unclaimedRewardsCount.hashCode()
    return result
  }

  override fun toString(): String =
    "OptimizedCreditAchievementInfo(country=$country, creditAmount=$creditAmount, " +
      "referralsInviteSentCount=$referralsInviteSentCount, referralRewardAmount=$referralRewardAmount, " +
      "nonConvertedReferralAmount=$nonConvertedReferralAmount, unclaimedReferralsAmount=$unclaimedReferralsAmount, " +
      "convertedReferralsRewardsCount=$convertedReferralsRewardsCount, " +
      "nonConvertedReferralsRewardsCount=$nonConvertedReferralsRewardsCount, " +
      "unclaimedRewardsCount=$unclaimedRewardsCount)"
}
