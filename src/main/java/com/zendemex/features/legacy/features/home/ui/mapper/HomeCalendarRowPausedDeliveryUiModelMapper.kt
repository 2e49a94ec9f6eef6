/*
 * Builds the calendar row of a paused week. The status's isBeforeCutOff flag picks the subtitle,
 * whether an unskip action text is set, and the argument of the Inactive style. The calendar icon
 * is always disabled and shows no badge.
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
 * The calendar row of a skipped week: before its cut-off it names the cut-off date and offers to
 * unskip, after it only tells that the week is skipped.
 */
class HomeCalendarRowPausedDeliveryUiModelMapper @Inject constructor(
    private val deliveryFormatter: DeliveryFormatter,
    private val calendarIconMapper: HomeCalendarIconMapper,
    private val stringProvider: StringProvider,
) {
    data class Params(
        val status: DeliveryStatus.Paused,
        val deliveryDate: String,
        val cutOffDate: String,
        val index: String,
        val locale: Locale,
    )

    fun apply(params: Params): HomeCalendarRowUiModel = with(params) {
        /**
         * Example: before cut-off, the subtitle string takes the short-formatted cutOffDate. Past
         * cut-off, it uses the fixed post cut-off text without a date.
         */
        val subtitle = if (status.isBeforeCutOff) {
            stringProvider.getString("deliveryStatus.skipped.subtitle", deliveryFormatter.formatDateShort(cutOffDate))
        } else {
            stringProvider.getString("deliveryStatus.skipped.subtitle.postCutOff")
        }
        /**
         * The accessibility subtitle reuses the visible subtitle. Past cut-off, ctaText is empty
         * and the style gets false, so no unskip action is offered.
         */
        HomeCalendarRowUiModel(
            calendarIcon = calendarIconMapper.apply(
                HomeCalendarIconMapper.Params(deliveryDate, HomeCalendarIconBadgeUiModel.Hide, locale, StyleConfiguration.disabled),
            ),
            title = stringProvider.getString("deliveryStatus.skipped.title"),
            subtitle = subtitle,
            ctaText = if (status.isBeforeCutOff) stringProvider.getString("mydeliveries.uabf.toolbar.unskip") else "",
            style = HomeCalendarRowStyle.Inactive(status.isBeforeCutOff),
            subtitleAccessibility = subtitle,
            index = index,
        )
    }
}
