package com.zendemex.food.analytics.components

import com.zendemex.calendar.HFCalendar
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The current delivery week for analytics, as its year-week id (e.g. "2026-W51").
 */
class HfWeekIdProvider @Inject constructor() {
    fun get(): Single<String> = Single.fromCallable { HFCalendar.YearWeek.now().toString() }
}
