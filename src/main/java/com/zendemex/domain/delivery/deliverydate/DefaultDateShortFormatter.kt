package com.zendemex.domain.delivery.deliverydate

import com.zendemex.calendar.DateTimeUtils

/**
 * Short dates in the app's language: weekday, month and day of month.
 */
class DefaultDateShortFormatter(private val dateTimeUtils: DateTimeUtils) : DateShortFormatter {
    override fun formatDateShort(dateAsString: String): String =
        dateTimeUtils.dateToString(dateTimeUtils.getDateTime(dateAsString), "EEE, MMM d")
}
