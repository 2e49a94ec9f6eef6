package com.zendemex.data.payment.datasource.model.charge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The processor's answer to charging an order: its result and, when refused, the reason. */
@Serializable
data class ChargeUserResponseRaw(
    @SerialName("order_id") val orderId: String? = null,
    @SerialName("result_code") val resultCode: String? = null,
    @SerialName("refusal_reason") val refusalReason: String? = null,
)
