package com.zendemex.domain.delivery.deliverydate

import com.zendemex.calendar.DateTimeUtils
import javax.inject.Inject

/**
 * Short dates in the app's language: weekday, month and day of month.
 */
class DefaultDateShortFormatter @Inject constructor(private val dateTimeUtils: DateTimeUtils) : DateShortFormatter {
    override fun formatDateShort(dateAsString: String): String =
        dateTimeUtils.dateToString(dateTimeUtils.getDateTime(dateAsString), "EEE, MMM d")
}
