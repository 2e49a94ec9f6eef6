package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/** The processor's answer to a payment attempt or a payment-method change. */
@Serializable
data class PaymentChangeStatusRaw(
    @SerialName("result_code") val resultCode: String? = null,
    @SerialName("refusal_reason") val refusalReason: String? = null,
    @SerialName("action") val action: JsonElement? = null,
    @SerialName("payment_details_path") val paymentDetailsPath: String? = null,
    @SerialName("redirect_url") val redirectUrl: String? = null,
)
