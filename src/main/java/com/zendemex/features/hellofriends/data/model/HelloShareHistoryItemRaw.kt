package com.zendemex.features.hellofriends.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A Hello Share discount sent to a friend, and the credit the customer gets once the friend orders.
 */
@Serializable
data class HelloShareHistoryItemRaw(
    @SerialName("id") val id: Long,
    @SerialName("referee_email") val refereeEmail: String,
    @SerialName("is_eligible_for_resend") val isEligibleForResend: Boolean,
    @SerialName("is_redeemed") val isRedeemed: Boolean,
    @SerialName("credit_to_be_issued") val creditToBeIssued: Int,
)
