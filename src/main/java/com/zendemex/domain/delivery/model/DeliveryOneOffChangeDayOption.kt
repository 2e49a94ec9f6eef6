package com.zendemex.domain.delivery.model

import com.zendemex.country.api.model.Country

/**
 * A day a week's delivery can move to ([date], ISO date-time; [deliveryDay] its weekday, 1 =
 * Monday) with the slots of that day ([windows], none when the day cannot be chosen).
 */
data class DeliveryOneOffChangeDayOption(
    val date: String,
    val deliveryDay: Int,
    val country: Country,
    val windows: List<DeliveryOneOffChangeWindowOption>,
)
