package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Makes a stored token the default ([paymentTokenId]) or adds a new method ([paymentData]). */
@Serializable
data class PaymentChangeRequestRaw(
    @SerialName("subscription_id") val subscriptionId: String,
    @SerialName("workflow") val workflow: String,
    @SerialName("payment_token_id") val paymentTokenId: Int? = null,
    @SerialName("payment_data") val paymentData: PaymentDataRaw? = null,
    @SerialName("return_url") val returnUrl: String? = null,
    @SerialName("user_agent") val userAgent: String? = null,
    @SerialName("channel") val channel: String = "android",
)
