package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Outcome of an unskip request reported back to JavaScript. Each SerialName equals its value.
 */
@Serializable
enum class UnskipDeliveryResultResult(val value: String) {
    @SerialName("deliveryUnskipped")
    DeliveryUnskipped("deliveryUnskipped"),
    @SerialName("cancelled")
    Cancelled("cancelled"),
}
