/*
 * Formats a date string as weekday, month, day and time by passing two patterns to dateTimeUtils:
 * a 24-hour default and a 12-hour US one with AM/PM.
 */
package com.zendemex.domain.delivery.deliverydate

import com.zendemex.calendar.DateTimeUtils

class DefaultDateTimeLongWithTimeFormatter(private val dateTimeUtils: DateTimeUtils) : DateTimeLongWithTimeFormatter {
    override fun formatDateLongWithTime(dateAsString: String): String {
        val defaultFormat = "EEE, MMM dd HH:mm"
        val usFormat = "EEE, MMM dd hh:mm a"
        // dateToStringBasedOnSelectedCountryCode decides which of the two patterns applies.
        return dateTimeUtils.dateToStringBasedOnSelectedCountryCode(dateAsString, defaultFormat, usFormat)
    }

    private companion object
}
