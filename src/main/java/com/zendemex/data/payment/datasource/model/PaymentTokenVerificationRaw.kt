package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Whether the customer's stored payment token is still usable. */
@Serializable
data class PaymentTokenVerificationRaw(
    @SerialName("is_valid") val isValid: Boolean? = null,
    @SerialName("reason") val reason: String? = null,
)
