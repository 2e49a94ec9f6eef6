package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A payment method the checkout offers for adding. */
@Serializable
data class PaymentOptionRaw(
    @SerialName("type") val type: String? = null,
    @SerialName("provider") val provider: String? = null,
    @SerialName("name") val name: String? = null,
)
