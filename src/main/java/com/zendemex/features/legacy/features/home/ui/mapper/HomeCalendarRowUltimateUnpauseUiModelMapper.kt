/*
 * Builds the calendar row of a week in ultimate unpause. The subtitle names the short-formatted
 * ultimate cut-off date from the status itself. The row always carries the unskip action text and
 * the InactiveActionable style, and the calendar icon is disabled with no badge.
 */
package com.zendemex.features.legacy.features.home.ui.mapper

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.design.component.calendaricon.StyleConfiguration
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.legacy.features.home.ui.reducers.mappers.HomeCalendarIconMapper
import com.zendemex.features.legacy.features.home.ui.view.component.model.HomeCalendarIconBadgeUiModel
import com.zendemex.features.legacy.features.home.ui.view.component.model.HomeCalendarRowStyle
import com.zendemex.features.legacy.features.home.ui.view.component.model.HomeCalendarRowUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import java.util.Locale
import javax.inject.Inject

/**
 * The calendar row of a skipped week that can still be unpaused past its cut-off: it names the last
 * day to do so and offers to unskip.
 */
class HomeCalendarRowUltimateUnpauseUiModelMapper @Inject constructor(
    private val deliveryFormatter: DeliveryFormatter,
    private val calendarIconMapper: HomeCalendarIconMapper,
    private val stringProvider: StringProvider,
) {
    data class Params(
        val status: DeliveryStatus.UltimateUnpause,
        val deliveryDate: String,
        val index: String,
        val locale: Locale,
    )

    /**
     * The date comes from status.ultimateCutoffDate, not from a separate cut-off parameter.
     */
    fun apply(params: Params): HomeCalendarRowUiModel = with(params) {
        val subtitle = stringProvider.getString(
            "deliveryStatus.ultimateUnpause.subtitle",
            deliveryFormatter.formatDateShort(status.ultimateCutoffDate),
        )
        /**
         * Unlike the paused row, the unskip action text and actionable style do not depend on any
         * cut-off flag. The accessibility subtitle repeats the visible one.
         */
        HomeCalendarRowUiModel(
            calendarIcon = calendarIconMapper.apply(
                HomeCalendarIconMapper.Params(deliveryDate, HomeCalendarIconBadgeUiModel.Hide, locale, StyleConfiguration.disabled),
            ),
            title = stringProvider.getString("deliveryStatus.ultimateunpause.title"),
            subtitle = subtitle,
            ctaText = stringProvider.getString("mydeliveries.uabf.toolbar.unskip"),
            style = HomeCalendarRowStyle.InactiveActionable(),
            subtitleAccessibility = subtitle,
            index = index,
        )
    }
}
