package com.zendemex.deliverystatusinfo.api.domain.model

/**
 * A week's delivery: its week and subscription, box, dates, slot and flags, and whether it lies in
 * the past, this week or the future.
 */
data class DeliveryInfo(
    val weekId: String,
    val subscriptionId: String,
    val productHandle: String,
    val dates: Dates,
    val deliveryOption: DeliveryOption,
    val deliveryFlags: DeliveryFlags,
    val timeState: DeliveryTimeState,
    val isPostCutOff: Boolean,
) {
    /** ISO date-times ("yyyy-MM-dd'T'HH:mm:ssZ"); [holidayDeliveryDate] empty unless moved by a holiday. */
    data class Dates(
        val deliveryDate: String,
        val defaultDeliveryDate: String,
        val cutOffDate: String,
        val holidayDeliveryDate: String,
    )

    data class DeliveryOption(
        val handle: String,
        val deliveryFrom: String,
        val deliveryTo: String,
    )

    data class DeliveryFlags(
        val isHolidayDelivery: Boolean,
        val isNextDayDelivery: Boolean,
        val isOneOffChangeable: Boolean,
    )

    enum class DeliveryTimeState { PAST, CURRENT, FUTURE }

    companion object {
        val EMPTY = DeliveryInfo(
            weekId = "",
            subscriptionId = "",
            productHandle = "",
            dates = Dates("", "", "", ""),
            deliveryOption = DeliveryOption("", "", ""),
            deliveryFlags = DeliveryFlags(isHolidayDelivery = false, isNextDayDelivery = false, isOneOffChangeable = false),
            timeState = DeliveryTimeState.PAST,
            isPostCutOff = true,
        )
    }
}
