package com.galtezo.repositories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Outcome of the native edit-delivery drawer reported back to JavaScript. Each SerialName equals its value.
 */
@Serializable
enum class EditDeliveryResult(val value: String) {
    @SerialName("deliveryRescheduled")
    DeliveryRescheduled("deliveryRescheduled"),
    @SerialName("deliverySkipped")
    DeliverySkipped("deliverySkipped"),
    @SerialName("deliveryResized")
    DeliveryResized("deliveryResized"),
    @SerialName("deliveryDonated")
    DeliveryDonated("deliveryDonated"),
    @SerialName("chooseMeals")
    ChooseMeals("chooseMeals"),
    @SerialName("cancelled")
    Cancelled("cancelled"),
}
