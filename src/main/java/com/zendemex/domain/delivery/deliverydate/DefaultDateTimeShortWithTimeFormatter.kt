/*
 * Builds a short date-plus-time label. The time is cut from the date string as 24-hour HH:mm and
 * passed through dateTimeUtils.getFullTime. The date part comes from the injected
 * DateShortFormatter, and the result joins them as date, comma, time.
 */
package com.zendemex.domain.delivery.deliverydate

import com.zendemex.calendar.DateTimeUtils

import org.threeten.bp.format.DateTimeFormatter
import javax.inject.Inject

class DefaultDateTimeShortWithTimeFormatter @Inject constructor(private val dateTimeUtils: DateTimeUtils,
                                            private val dateShortFormatter: DateShortFormatter) : DateTimeShortWithTimeFormatter {

    override fun formatDateShortWithTime(dateAsString: String): String {
        val time = formatTime(dateAsString)
        val date = dateTimeUtils.getFullTime(time)
        val dateShort = dateShortFormatter.formatDateShort(dateAsString)
        return "$dateShort, $date"
    }

    private fun formatTime(dateAsString: String): String {
        // Keeps only hours and minutes and drops seconds, date and zone, so a value at 18:30:45
        // yields 18:30.
        return dateTimeUtils
            .getDateTime(dateAsString)
            .toLocalTime()
            .format(DateTimeFormatter.ofPattern("HH:mm"))
    }
}
