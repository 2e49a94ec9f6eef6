package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A top-up and where its payment stands (minor units). */
@Serializable
data class TopUpResponseRaw(
    @SerialName("id") val id: String? = null,
    @SerialName("status") val status: String? = null,
    @SerialName("cash") val cash: Int = 0,
    @SerialName("bonus") val bonus: Int = 0,
    @SerialName("currency") val currency: String = "",
    @SerialName("refusal_reason") val refusalReason: String? = null,
)
