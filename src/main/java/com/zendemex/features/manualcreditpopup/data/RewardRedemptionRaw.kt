/*
 * Holds the redemption response body, read from the keys reward_uuid and credit. Neither field has
 * a default, so a body without either one fails to decode.
 */
package com.zendemex.features.manualcreditpopup.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RewardRedemptionRaw(
    @SerialName("reward_uuid") val rewardUuid: String,
    @SerialName("credit") val credit: Float,
)
