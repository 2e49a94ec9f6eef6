package com.zendemex.features.hellofriends.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A free box sent to a friend: redeemed once the friend ordered it.
 */
@Serializable
data class FreebieHistoryItemRaw(
    @SerialName("id") val id: String,
    @SerialName("email") val email: String,
    @SerialName("is_eligible_for_resend") val isEligibleForResend: Boolean,
    @SerialName("is_redeemed") val isRedeemed: Boolean,
)
