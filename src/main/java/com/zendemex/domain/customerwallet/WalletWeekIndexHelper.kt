package com.zendemex.domain.customerwallet

import com.zendemex.calendar.HFCalendar

import java.time.LocalDate
import java.time.temporal.IsoFields

import javax.inject.Inject

class WalletWeekIndexHelper @Inject constructor() {

    /**
     * Across a year boundary, the earlier year's ISO week count is added to the later year's week number and that week is placed
     * in the earlier year. Example: 2023-W50 and 2024-W02 are compared as 2023-W50 and 2023-W54.
     */
    fun getWeekIndex(firstYearWeek: HFCalendar.YearWeek, secondYearWeek: HFCalendar.YearWeek) =
        if (firstYearWeek.weekBasedYear == secondYearWeek.weekBasedYear)
            getDifferenceBetweenWeeks(firstYearWeek, secondYearWeek)
        else {
            val sortedWeeks = listOf(firstYearWeek, secondYearWeek).sortedBy { it.weekBasedYear }
            getDifferenceBetweenWeeks(
                sortedWeeks.first(),
                getModifiedSecondYear(sortedWeeks.first().weekBasedYear, sortedWeeks.last().week)
            )
        }

    private fun getDifferenceBetweenWeeks(firstYearWeek: HFCalendar.YearWeek, secondYearWeek: HFCalendar.YearWeek) =
        HFCalendar.YearWeek.getDifferenceBetweenWeeks(firstYearWeek, secondYearWeek, 1)

    private fun getModifiedSecondYear(
        year: Int,
        weekId: Int
    ) = HFCalendar.YearWeek.of("$year-W${weekId + LocalDate.of(year, 12, 28).get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)}")

    private companion object
}
