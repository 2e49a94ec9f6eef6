/*
 * Holds whether a delivery falls on a holiday, with its original and new dates as strings.
 */
package com.zendemex.core.homedeliveries.ui.model

data class HolidayHomeDelivery(
    val isHolidayDelivery: Boolean,
    val originalDate: String,
    val newDate: String
)
