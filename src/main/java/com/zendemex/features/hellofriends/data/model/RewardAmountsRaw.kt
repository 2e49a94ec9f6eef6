/*
 * Carries five integer reward totals that kotlinx.serialization decodes from JSON, one value per
 * snake_case key.
 */
package com.zendemex.features.hellofriends.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so a missing key fails decoding; nonConvertedReferralsRewardsTotal reads
 * the "not_converted" key.
 */
@Serializable
data class RewardAmountsRaw(
    @SerialName("referrals_invite_sent_total")
    val referralsInviteSentTotal: Int,
    @SerialName("converted_referrals_rewards_total")
    val convertedReferralsRewardsTotal: Int,
    @SerialName("not_converted_referrals_rewards_total")
    val nonConvertedReferralsRewardsTotal: Int,
    @SerialName("claimed_rewards_total")
    val claimedRewardsTotal: Int,
    @SerialName("unclaimed_rewards_total")
    val unclaimedRewardsTotal: Int
)
