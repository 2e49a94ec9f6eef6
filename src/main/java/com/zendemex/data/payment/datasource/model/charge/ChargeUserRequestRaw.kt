package com.zendemex.data.payment.datasource.model.charge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Charges an outstanding order to a stored payment method. */
@Serializable
data class ChargeUserRequestRaw(
    @SerialName("order_id") val orderId: String,
    @SerialName("payment_token_id") val paymentTokenId: Int,
    @SerialName("amount") val amount: Float,
    @SerialName("currency") val currency: String,
    @SerialName("channel") val channel: String = "android",
)
