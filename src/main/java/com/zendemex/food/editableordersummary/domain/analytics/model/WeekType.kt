package com.zendemex.food.editableordersummary.domain.analytics.model

/**
 * Which week the summary shows: the first editable week or a later one.
 */
enum class WeekType(val trackingValue: String) {
    CURRENT_WEEK("currentWeek"),
    FUTURE_WEEK("futureWeek")
}
