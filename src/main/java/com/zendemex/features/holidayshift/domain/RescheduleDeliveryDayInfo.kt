package com.zendemex.features.holidayshift.domain

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate

/**
 * A data class holding all information necessary for the rescheduling delivery date flow
 * @param weekId The id of the week
 * @param subscriptionId The subscription id
 * @param deliveryDate The current delivery date model of the week
 * @param weekDay The long version of the current delivery day of the week
 * @param holidayWeekDay The long version of the holiday delivery day of the week
 * @param currentDeliveryDate The current delivery date of the week
 * @param isPaused flag indicating if the subscription is paused
 * @param isHolidayShiftSeasonalExperienceEnabled Check if holiday shift seasonal experience is enabled
 */
data class RescheduleDeliveryDayInfo(
    val weekId: String,
    val subscriptionId: String,
    val deliveryDate: DeliveryDate,
    val weekDay: String,
    val holidayWeekDay: String,
    val currentDeliveryDate: String,
    val isPaused: Boolean,
    val isHolidayShiftSeasonalExperienceEnabled: Boolean
)
