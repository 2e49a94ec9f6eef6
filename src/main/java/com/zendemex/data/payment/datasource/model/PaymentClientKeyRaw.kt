package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A payment provider's public client key. */
@Serializable
data class PaymentClientKeyRaw(
    @SerialName("provider") val provider: String? = null,
    @SerialName("client_key") val clientKey: String? = null,
)
