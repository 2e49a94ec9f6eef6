package com.zendemex.domain.delivery.mapper

import com.zendemex.calendar.DateTimeUtils
import javax.inject.Inject

/**
 * The cut-off a customer of next-day delivery is shown: one that falls at midnight is shown as the
 * last minute of the day before (00:00 on the 10th reads 23:59 on the 9th), so it names the day
 * the change must be made on. Other times pass unchanged.
 */
class NextDayDeliveryCutOffDateUiMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
) {
    fun apply(cutOffDate: String): String {
        if (cutOffDate.isBlank()) return cutOffDate
        val cutOff = dateTimeUtils.getDateTime(cutOffDate)
        if (cutOff.hour != 0 || cutOff.minute != 0) return cutOffDate
        return dateTimeUtils.dateToString(cutOff.minusMinutes(1), PATTERN)
    }

    private companion object {
        const val PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"
    }
}
