package com.zendemex.calendar

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.Month
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.format.TextStyle
import org.threeten.bp.temporal.ChronoUnit
import java.util.Locale
import java.util.TimeZone

/**
 * Date and time parsing and formatting in the app's time zone and language. The time zone id and
 * the language code are read on each use, so later configuration changes apply.
 */
class DateTimeUtils(
    private val defaultTimeZoneProvider: () -> String?,
    private val languageCodeProvider: () -> String,
    private val hourNotationProvider: HourNotationProvider,
) {

    /** The configured time zone, or the device's when none is configured. */
    val timeZone: TimeZone
        get() = defaultTimeZoneProvider()?.takeIf { it.isNotBlank() }?.let { TimeZone.getTimeZone(it) }
            ?: TimeZone.getDefault()

    private val zoneId: ZoneId get() = ZoneId.of(timeZone.id)

    private val locale: Locale get() = Locale(languageCodeProvider())

    fun getCurrentZonedDateTime(): ZonedDateTime = ZonedDateTime.now(zoneId)

    /** Parses [date] with [pattern]. */
    fun fromString(date: String, pattern: String): ZonedDateTime = Companion.fromString(date, pattern)

    /**
     * Parses an ISO date-time ("2024-02-01T10:00:00+01:00", "...Z", "...+0100") or a plain date
     * ("2024-02-01", the start of that day in the app's time zone).
     */
    fun getDateTime(date: String): ZonedDateTime {
        val text = date.trim()
        return try {
            ZonedDateTime.parse(text, DateTimeFormatter.ISO_DATE_TIME)
        } catch (isoError: DateTimeParseException) {
            try {
                fromString(text, DEFAULT_PATTERN)
            } catch (patternError: DateTimeParseException) {
                LocalDate.parse(text.take(ISO_DATE_LENGTH)).atStartOfDay(zoneId)
            }
        }
    }

    fun getEpochMilliFromString(date: String): Long = getDateTime(date).toInstant().toEpochMilli()

    /** Formats [date] in the app's language. */
    fun dateToString(date: ZonedDateTime, pattern: String): String =
        date.format(DateTimeFormatter.ofPattern(pattern, locale))

    /** Reads [date] with [fromPattern] and writes it in the app's time zone with [toPattern]. */
    fun reformatDate(date: String, fromPattern: String, toPattern: String): String =
        dateToString(fromString(date, fromPattern).withZoneSameInstant(zoneId), toPattern)

    fun isDateInThePast(date: String): Boolean = getDateTime(date).isBefore(ZonedDateTime.now(zoneId))

    /** Whether [first] is before [second], both read with [pattern]. */
    fun isBefore(first: String, second: String, pattern: String): Boolean =
        fromString(first, pattern).isBefore(fromString(second, pattern))

    /** Whole days from now until [date] in the app's time zone; 0 on the day itself, negative after. */
    fun remainingDays(date: String): Int =
        ChronoUnit.DAYS.between(LocalDate.now(zoneId), getDateTime(date).withZoneSameInstant(zoneId).toLocalDate()).toInt()

    /** The day name of ISO day [dayOfWeek] (1 = Monday) in [language]. */
    fun getDayName(dayOfWeek: Int, language: String, dayNamePattern: String = DAY_NAME_PATTERN): String =
        DateTimeFormatter.ofPattern(dayNamePattern, Locale(language))
            .format(LocalDate.now().with(DayOfWeek.of(dayOfWeek)))

    /** The month name of [monthOfYear] (1 = January) in [language]. */
    fun getMonthName(monthOfYear: Int, language: String, monthNamePattern: String = MONTH_NAME_PATTERN): String =
        DateTimeFormatter.ofPattern(monthNamePattern, Locale(language))
            .format(LocalDate.of(LocalDate.now().year, Month.of(monthOfYear), 1))

    /** Day name, day number and month name of [date], e.g. ["Mon", "5", "Feb"]. */
    fun getDayNameAndDayNumberAndMonth(date: String): List<String> {
        val dateTime = getDateTime(date).withZoneSameInstant(zoneId)
        return listOf(
            dateTime.dayOfWeek.getDisplayName(TextStyle.SHORT, locale),
            dateTime.dayOfMonth.toString(),
            dateTime.month.getDisplayName(TextStyle.SHORT, locale),
        )
    }

    /** [date] moved to the app's time zone and formatted with [pattern] in the app's language. */
    fun getDateByTimezoneAndLocaleAndFormat(date: String, pattern: String): String =
        dateToString(getDateTime(date).withZoneSameInstant(zoneId), pattern)

    /** [date] formatted with [usFormat] where the 12-hour clock is used, else with [defaultFormat]. */
    fun dateToStringBasedOnSelectedCountryCode(date: String, defaultFormat: String, usFormat: String): String =
        getDateByTimezoneAndLocaleAndFormat(
            date,
            if (hourNotationProvider.isTwelveHourNotation()) usFormat else defaultFormat,
        )

    /** A time ("08:00:00" or "08:00") in the country's notation: "8:00 AM" or "08:00". */
    fun getFullTime(time: String?): String? {
        val parsed = parseTime(time) ?: return null
        val pattern = if (hourNotationProvider.isTwelveHourNotation()) "h:mm a" else "HH:mm"
        return parsed.format(DateTimeFormatter.ofPattern(pattern, Locale.US))
    }

    /** Like [getFullTime], with a space between hour and marker in the 12-hour clock ("8 AM"). */
    fun getSpacedTimeStringBasedOnCountry(time: String?): String? {
        val parsed = parseTime(time) ?: return null
        val pattern = when {
            !hourNotationProvider.isTwelveHourNotation() -> "HH:mm"
            parsed.minute == 0 -> "h a"
            else -> "h:mm a"
        }
        return parsed.format(DateTimeFormatter.ofPattern(pattern, Locale.US))
    }

    private fun parseTime(time: String?): LocalTime? {
        if (time.isNullOrBlank()) return null
        return try {
            LocalTime.parse(time.trim())
        } catch (error: DateTimeParseException) {
            runCatching { getDateTime(time).withZoneSameInstant(zoneId).toLocalTime() }.getOrNull()
        }
    }

    companion object {
        private const val DEFAULT_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"
        private const val DAY_NAME_PATTERN = "EEEE"
        private const val MONTH_NAME_PATTERN = "MMMM"
        private const val ISO_DATE_LENGTH = 10

        /** Parses [date] with [pattern]; a pattern without a zone reads the time in UTC. */
        fun fromString(date: String, pattern: String): ZonedDateTime {
            val formatter = DateTimeFormatter.ofPattern(pattern, Locale.US)
            return try {
                ZonedDateTime.parse(date, formatter)
            } catch (error: DateTimeParseException) {
                ZonedDateTime.parse(date, formatter.withZone(ZoneId.of("UTC")))
            }
        }
    }
}
