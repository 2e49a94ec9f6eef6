package com.zendemex.domain.reactivation.tracking

import com.zendemex.calendar.HFCalendar
import javax.inject.Inject

/**
 * The current delivery week, as reactivation events report it (e.g. "2026-W07").
 */
class HfWeekProvider @Inject constructor() {
    fun providesCurrentYearWeek(): HFCalendar.YearWeek = HFCalendar.YearWeek.now()
}
