package com.zendemex.data.payment.datasource.model.snap

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A payment transaction of the customer in a delivery week (SNAP/EBT and other methods). */
@Serializable
data class CustomerTransactionRaw(
    @SerialName("week") val week: String = "",
    @SerialName("amount_in_cents") val amountInCents: Int = 0,
    @SerialName("method") val method: String? = null,
    @SerialName("type") val type: String? = null,
    @SerialName("is_successful") val isSuccessful: Boolean = false,
)
