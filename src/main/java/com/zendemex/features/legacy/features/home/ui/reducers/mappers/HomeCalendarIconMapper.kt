/*
 * Builds the design-system calendar icon model for a home week from a delivery date string, a
 * badge, a locale and a style. Params bundles these inputs so callers pass a single value to
 * apply.
 */
package com.zendemex.features.legacy.features.home.ui.reducers.mappers

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.design.component.calendaricon.StyleConfiguration
import com.zendemex.design.component.calendaricon.UiModel
import com.zendemex.features.legacy.features.home.ui.view.component.model.HomeCalendarIconBadgeUiModel
import java.util.Locale
import javax.inject.Inject

/**
 * The calendar icon of a home week: the delivery day, in the given style and locale, with its badge.
 */
class HomeCalendarIconMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val badgeMapper: HomeCalendarIconBadgeMapper,
) {
    data class Params(
        val deliveryDate: String,
        val badge: HomeCalendarIconBadgeUiModel,
        val locale: Locale,
        val style: StyleConfiguration,
    )

    /**
     * Parses deliveryDate with DateTimeUtils and hands the icon epoch milliseconds rather than
     * text. The home badge model is converted by HomeCalendarIconBadgeMapper.
     */
    fun apply(params: Params): UiModel = UiModel(
        date = dateTimeUtils.getDateTime(params.deliveryDate).toInstant().toEpochMilli(),
        badge = badgeMapper.apply(params.badge),
        locale = params.locale,
        style = params.style,
    )
}
