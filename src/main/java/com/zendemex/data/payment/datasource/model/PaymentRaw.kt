package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A stored payment method (payment token) as the payments service sends it. */
@Serializable
data class PaymentRaw(
    @SerialName("id") val id: Int? = null,
    @SerialName("method") val method: String? = null,
    @SerialName("details") val details: PaymentDetailsRaw? = null,
    @SerialName("provider") val provider: String? = null,
    @SerialName("status") val status: String? = null,
)
