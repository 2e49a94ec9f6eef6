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
    val isMealChoiceEnabled: Boolean = true,
    val state: String = "",
    val subStatus: String = "",
    val holidayDelivery: String = "",
    val hasHolidayShift: Boolean = false,
    val deliveryDay: String = "",
    val deliveryFrom: String = "",
    val deliveryTo: String = "",
    val deliveryPriceInCents: Int = 0,
    val boxPrice: Float = 0f,
    val shippingPrice: Float = 0f,
    val specialFee: Float = 0f,
    val isDonatable: Boolean = false,
    val isOneOffChangeable: Boolean = true,
    val isNextDayDelivery: Boolean = false,
    val trackDelivery: TrackDeliveryRaw = TrackDeliveryRaw(),
)
