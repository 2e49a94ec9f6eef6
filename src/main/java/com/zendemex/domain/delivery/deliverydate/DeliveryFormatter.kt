/*
 * Gathers delivery date and time formatting behind one injectable type. Most methods hand a date
 * string and a pattern to DateTimeUtils. The short-date, short-date-with-time and range formatting
 * are delegated whole to the injected formatters, so callers reach all of them through this one
 * object. The time-slot path formats each end with formatHourBasedOnCountry, strips spaces, joins
 * the ends with a hyphen and lowercases the result.
 */
package com.zendemex.domain.delivery.deliverydate

import com.zendemex.calendar.DateTimeUtils

import java.util.Locale

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import javax.inject.Inject

class DeliveryFormatter @Inject constructor(
        private val dateTimeUtils: DateTimeUtils,
        dateShortFormatter: DateShortFormatter,
        dateTimeShortWithTimeFormatter: DateTimeShortWithTimeFormatter,
        deliveryRangeFormatter: DeliveryRangeFormatter) : DateTimeShortWithTimeFormatter by dateTimeShortWithTimeFormatter,
        DateShortFormatter by dateShortFormatter,
        DeliveryRangeFormatter by deliveryRangeFormatter {

    fun formatDate(dateAsString: String): String {
        return dateTimeUtils.getDateByTimezoneAndLocaleAndFormat(dateAsString, "EEEE, MMM d")
    }

    fun formatZonedDateTimeDateAsShort(zonedDateTime: ZonedDateTime): String {
        return dateTimeUtils.dateToString(zonedDateTime, "EEE, MMM d")
    }


    fun formatDateWithNoSpace(dateAsString: String): String {
        // The input must carry a numeric offset after the seconds, as the Z pattern requires. The
        // output is eight digits (year, month, day) with no separators.
        return dateTimeUtils.reformatDate(dateAsString, "yyyy-MM-dd'T'HH:mm:ssZ", "yyyyMMdd")
    }

    fun formatTime(dateAsString: String): String {
        return dateTimeUtils.getDateTime(dateAsString).toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"))
    }

    fun formatHourBasedOnCountry(time: String): String {
       // Removes every space, so a spaced result such as "6:00 PM" becomes "6:00PM". The empty
       // string produced by the null fallback stays empty.
       return removeWhitespaces(formatSpacedHourBasedOnCountry(time))
    }

    fun formatSpacedHourBasedOnCountry(time: String): String {
        return dateTimeUtils.getSpacedTimeStringBasedOnCountry(time) ?: ""
    }

    fun formatTimeWindowWithNoSpaces(fromTime: String, toTime: String) = "$fromTime-$toTime"

    fun formatDateWithWeekDayAndMonth(dateAsString: String) =
            dateTimeUtils.reformatDate(dateAsString, "yyyy-MM-dd'T'HH:mm:ssZ", "EEE, dd MMM")

    fun formatDateAsWeekDay(dateAsString: String) =
            dateTimeUtils.reformatDate(dateAsString, "yyyy-MM-dd'T'HH:mm:ssZ", "EEEE")

    fun formatTimeSlot(deliveryFrom: String, deliveryTo: String): String {
        // Locale.ROOT keeps lowercasing free of locale-specific case rules, so "6:00PM-8:00PM"
        // becomes "6:00pm-8:00pm" on any device.
        return formatTimeWindowWithNoSpaces(formatHourBasedOnCountry(deliveryFrom), formatHourBasedOnCountry(deliveryTo))
            .lowercase(Locale.ROOT)
    }

    fun formatTimeBasedOnCountry(dateAsString : String) : String {
        val justTime = formatTime(dateAsString)
        return dateTimeUtils.getFullTime(justTime) ?: ""
    }

    private fun removeWhitespaces(text: String): String = text.replace(" ", "")

    companion object
}
