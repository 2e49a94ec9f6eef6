package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The state of a subscription's last payment-method change. */
@Serializable
data class PaymentStatusRaw(
    @SerialName("status") val status: String? = null,
)
