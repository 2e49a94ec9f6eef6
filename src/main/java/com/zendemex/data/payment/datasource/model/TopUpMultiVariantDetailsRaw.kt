package com.zendemex.data.payment.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Whether the customer may top up, with the offers and the token a top-up is charged to. */
@Serializable
data class TopUpMultiVariantDetailsRaw(
    @SerialName("eligibility") val eligibility: Boolean = false,
    @SerialName("variants") val variants: List<TopUpMultiVariantOptionRaw>? = null,
    @SerialName("primary_token") val primaryToken: PaymentRaw? = null,
    @SerialName("pending_top_up") val pendingTopUp: Boolean? = null,
)
