package com.zendemex.calendar

import com.zendemex.calendar.api.WeekIdValidator
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.IsoFields
import java.util.TimeZone

/**
 * The delivery calendar: weeks are ISO weeks (Monday to Sunday) named "YYYY-Www".
 */
object HFCalendar : WeekIdValidator {

    private val WEEK_ID = Regex("^(\\d{4})-W(\\d{2})$")

    override fun isWeekFormat(weekId: String): Boolean {
        val match = WEEK_ID.matchEntire(weekId) ?: return false
        val week = match.groupValues[2].toInt()
        return week in 1..YearWeek.weeksInYear(match.groupValues[1].toInt())
    }

    /**
     * One ISO week of a week-based year.
     */
    data class YearWeek(val weekBasedYear: Int, val week: Int) : Comparable<YearWeek> {

        /** The Monday this week starts on (a week past the year's last runs on into the next year). */
        fun startDate(): LocalDate = LocalDate.of(weekBasedYear, 1, 4).with(DayOfWeek.MONDAY).plusWeeks(week - 1L)

        fun plusWeeks(weeks: Long): YearWeek = of(startDate().plusWeeks(weeks))

        fun minusWeeks(weeks: Long): YearWeek = of(startDate().minusWeeks(weeks))

        override fun compareTo(other: YearWeek): Int =
            compareValuesBy(this, other, YearWeek::weekBasedYear, YearWeek::week)

        override fun toString(): String = "%04d-W%02d".format(weekBasedYear, week)

        companion object {
            fun now(): YearWeek = of(LocalDate.now())

            fun of(date: LocalDate): YearWeek =
                YearWeek(date.get(IsoFields.WEEK_BASED_YEAR), date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR))

            fun of(dateTime: ZonedDateTime): YearWeek = of(dateTime.toLocalDate())

            /** Parses a week id such as "2024-W05". */
            fun of(weekId: String): YearWeek {
                val match = requireNotNull(WEEK_ID.matchEntire(weekId.trim())) { "Not a week id: $weekId" }
                return YearWeek(match.groupValues[1].toInt(), match.groupValues[2].toInt())
            }

            /** The start of [yearWeek]'s Monday in [timeZone]. */
            fun getStartDateForWeek(yearWeek: YearWeek, timeZone: TimeZone = TimeZone.getDefault()): ZonedDateTime =
                yearWeek.startDate().atStartOfDay(ZoneId.of(timeZone.id))

            /** How many [interval]s of weeks [to] lies after [from] (negative when before). */
            fun getDifferenceBetweenWeeks(from: YearWeek, to: YearWeek, interval: Int = 1): Int =
                ChronoUnit.WEEKS.between(from.startDate(), to.startDate()).toInt() / interval

            internal fun weeksInYear(year: Int): Int =
                LocalDate.of(year, 12, 28).get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)
        }
    }

    /**
     * Calendar intervals.
     */
    object Interval {
        /** The month of [dateTime] as its number, "1" to "12". */
        fun getMonth(dateTime: ZonedDateTime): String = dateTime.monthValue.toString()
    }
}
