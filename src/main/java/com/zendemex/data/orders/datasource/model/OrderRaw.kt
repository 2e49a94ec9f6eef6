package com.zendemex.data.orders.datasource.model

import com.zendemex.data.customer.model.CustomerAddressRaw
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An order as the orders API sends it. */
@Serializable
data class OrderRaw(
    @SerialName("id") val id: String = "",
    @SerialName("createdAt") val createdAt: String = "",
    @SerialName("grandTotal") val grandTotal: Float = 0f,
    @SerialName("paymentTokenServiceId") val paymentTokenServiceId: String? = null,
    @SerialName("orderLines") val orderLines: List<OrderLineRaw> = emptyList(),
    @SerialName("shippingAddress") val shippingAddress: CustomerAddressRaw? = null,
)
