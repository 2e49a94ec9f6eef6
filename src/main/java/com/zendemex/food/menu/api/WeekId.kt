package com.zendemex.food.menu.api

import com.zendemex.calendar.HFCalendar

/**
 * One delivery week ([id], e.g. "2024-W10") of one subscription.
 */
data class WeekId(
    val id: String,
    val subscriptionId: String
) {
    fun isNotEmpty(): Boolean = id.isNotEmpty() && subscriptionId.isNotEmpty()

    fun toHfFCalendar(): HFCalendar.YearWeek = HFCalendar.YearWeek.of(id)
}
