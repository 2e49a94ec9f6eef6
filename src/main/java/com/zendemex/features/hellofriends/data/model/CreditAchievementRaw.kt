/*
 * JSON keys in snake_case map onto these fields. All three fields are required, so a reply that
 * lacks any of them fails to decode.
 */
package com.zendemex.features.hellofriends.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreditAchievementRaw(
    @SerialName("pending_credit") val pendingCredit: Float,
    @SerialName("achieved_credit") val achievedCredit: Float,
    @SerialName("resendable_invites") val resendableInvites: Int,
)
