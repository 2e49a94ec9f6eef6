package com.zendemex.calendar.api

/**
 * Checks that a text is a week id such as "2024-W05".
 */
interface WeekIdValidator {
    fun isWeekFormat(weekId: String): Boolean
}
