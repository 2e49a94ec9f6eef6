package com.zendemex.data.deliverydate

import kotlinx.serialization.Serializable

/**
 * One week's delivery of a subscription as the deliveries endpoint sends it.
 */
@Serializable
data class DeliveryDateRaw(
    val id: String,
    val subscriptionId: String,
    val defaultDeliveryDate: String = "",
    val calculatedDeliveryDate: String = "",
    val productHandle: String = "",
    val productFamilyHandle: String = "",
    val deliveryOptionHandle: String = "",
    val status: String = "",
    val cutoffDate: String = "",
    val numberOfPeople: Int = 0,
    val meals: Int = 0,
    val orderId: String = "",
    val isBlocked: Boolean = false,
    val isPausable: Boolean = true,
    val isMealChoiceEnabled: Boolean = true
)
