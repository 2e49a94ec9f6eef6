package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Verifies a new payment method for a subscription. */
@Serializable
data class PaymentVerificationRequestRaw(
    @SerialName("subscription_id") val subscriptionId: String,
    @SerialName("workflow") val workflow: String,
    @SerialName("payment_data") val paymentData: PaymentDataRaw,
    @SerialName("return_url") val returnUrl: String,
    @SerialName("user_agent") val userAgent: String,
    @SerialName("channel") val channel: String = "android",
)
