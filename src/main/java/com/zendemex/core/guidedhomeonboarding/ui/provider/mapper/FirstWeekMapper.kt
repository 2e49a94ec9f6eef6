/*
 * Finds the DeliveryIndex of the first delivery week by scanning the listed weeks for a usable
 * week difference.
 */
package com.zendemex.core.guidedhomeonboarding.ui.provider.mapper

import com.zendemex.calendar.HFCalendar
import com.zendemex.core.guidedhomeonboarding.ui.model.DeliveryIndex
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel.HomeDeliveryUiModel

/**
 * Based on the first delivery week, maps the first eligible delivery week to the corresponding [DeliveryIndex].
 */
class FirstWeekMapper {
    fun mapToFirstWeekIndex(
        weeks: List<HomeDeliveryUiModel>,
        firstDeliveryYearWeek: HFCalendar.YearWeek,
    ): DeliveryIndex = weeks.firstNotNullOfOrNull { week ->
        val difference = HFCalendar.YearWeek.getDifferenceBetweenWeeks(
            firstDeliveryYearWeek,
            HFCalendar.YearWeek.of(week.weekId),
        )
        // Negative differences and ones past the last entry give null and the scan moves on;
        // difference 1 picks entries[1]. No match throws IllegalStateException.
        DeliveryIndex.entries.getOrNull(difference.takeIf { it >= 0 } ?: return@firstNotNullOfOrNull null)
    } ?: throw IllegalStateException("First delivery week not identified in the following list: $weeks")
}
