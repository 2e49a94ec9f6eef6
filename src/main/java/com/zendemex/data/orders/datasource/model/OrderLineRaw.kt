package com.zendemex.data.orders.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One delivery of an order, with its payment state. */
@Serializable
data class OrderLineRaw(
    @SerialName("id") val id: String = "",
    @SerialName("createdAt") val createdAt: String? = null,
    @SerialName("deliveryDate") val deliveryDate: String? = null,
    @SerialName("paymentStatus") val paymentStatus: String? = null,
    @SerialName("shipped") val shipped: Boolean = false,
)
