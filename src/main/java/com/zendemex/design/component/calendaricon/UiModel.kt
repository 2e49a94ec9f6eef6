package com.zendemex.design.component.calendaricon

import java.util.Locale

/**
 * What a calendar icon shows: the day of [date] (epoch milliseconds) in [locale], drawn in
 * [style] at [size], with an optional [badge].
 */
data class UiModel(
    val date: Long,
    val badge: CalendarIconBadgeUiModel = CalendarIconBadgeUiModel.Hide,
    val locale: Locale,
    val style: StyleConfiguration = StyleConfiguration.active,
    val size: SizeConfiguration = SizeConfiguration.default,
)
