/*
 * Holds five integer reward counts decoded from JSON, using the same keys as the totals model
 * minus the _total suffix.
 */
package com.zendemex.features.hellofriends.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is required, so decoding fails when any key is absent.
 */
@Serializable
data class RewardCountsRaw(
    @SerialName("referrals_invite_sent")
    val referralsInviteSent: Int,
    @SerialName("converted_referrals_rewards")
    val convertedReferralsRewards: Int,
    @SerialName("not_converted_referrals_rewards")
    val nonConvertedReferralsRewards: Int,
    @SerialName("claimed_rewards")
    val claimedRewards: Int,
    @SerialName("unclaimed_rewards")
    val unclaimedRewards: Int
)
