/*
 * Builds the top view description from three date strings. When the cutoff date has zero remaining
 * days, it shows a last-day message with the cutoff time formatted for the country. Otherwise it
 * shows the range of available delivery dates, and collapses to a single-date message when both
 * ends format the same.
 */
package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.mapper

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * Provides a description string to be shown in Ultimate Unpause top view.
 */
class UltimateUnpauseTopViewDescriptionMapper @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val deliveryFormatter: DeliveryFormatter,
    private val stringProvider: StringProvider
) {

    fun apply(params: Params): String {
        // Only exactly zero counts as the last day; every other count, including a negative one,
        // takes the date-range path.
        return if (dateTimeUtils.remainingDays(params.ultimateCutoffDate) == 0) {
            getLastDayDescription(params.ultimateCutoffDate)
        } else {
            getMultipleDaysRemainingDescription(params)
        }
    }

    private fun getLastDayDescription(ultimateCutoffDate: String): String {
        val time = deliveryFormatter.formatTimeBasedOnCountry(ultimateCutoffDate)
        return stringProvider.getString("myDeliveries.ultimateunpause.banner.description.lastDay", time)
    }

    private fun getMultipleDaysRemainingDescription(params: Params): String {
        val fromDate = formatToDayAndMonth(params.firstAvailableDeliveryDate)
        val toDate = formatToDayAndMonth(params.lastAvailableDeliveryDate)
        // The dates are compared after short formatting, so two different raw dates that format to
        // the same day and month still give the single-delivery message.
        return if (fromDate == toDate) {
            stringProvider.getString(
                "myDeliveries.ultimateunpause.banner.description.multipleDaysRemaining.justOneDelivery",
                fromDate
            )
        } else {
            // This string is filled by replacing its [DATE_FROM] and [DATE_TO] placeholders rather
            // than by passing format arguments as the other keys do.
            stringProvider.getString("myDeliveries.ultimateunpause.banner.description.multipleDaysRemaining")
                .replace("[DATE_FROM]", fromDate)
                .replace("[DATE_TO]", toDate)
        }
    }

    private fun formatToDayAndMonth(date: String): String = deliveryFormatter.formatDateShort(date)

    companion object

    data class Params(
        val firstAvailableDeliveryDate: String,
        val lastAvailableDeliveryDate: String,
        val ultimateCutoffDate: String
    )
}
