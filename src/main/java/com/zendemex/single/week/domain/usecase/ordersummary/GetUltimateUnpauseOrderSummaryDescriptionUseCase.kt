/*
 * Builds the message of the ultimate unpause order summary banner from a
 * DeliveryStatus.UltimateUnpause. get chooses between two texts by whether dateTimeUtils reports
 * zero remaining days until the ultimate cutoff: a last-day text with the formatted cutoff time,
 * or a text naming the delivery date range. Localised templates come from stringProvider.
 * annotatedTextMapper then turns the HTML tags in the chosen string into an
 * AnnotatedStringWrapper.
 */
package com.zendemex.single.week.domain.usecase.ordersummary

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.presentation.annotatedstring.AnnotatedTextMapper
import javax.inject.Inject

class GetUltimateUnpauseOrderSummaryDescriptionUseCase @Inject constructor(
    private val dateTimeUtils: DateTimeUtils,
    private val deliveryFormatter: DeliveryFormatter,
    private val stringProvider: StringProvider,
    private val annotatedTextMapper: AnnotatedTextMapper,
) {

    fun get(deliveryStatus: DeliveryStatus.UltimateUnpause): AnnotatedStringWrapper {
        // Only exactly 0 selects the last-day text. Every other value of remainingDays goes to the
        // date-range text.
        val description = when (
            dateTimeUtils.remainingDays(deliveryStatus.ultimateCutoffDate) == 0
        ) {
            true -> getLastDayDescription(deliveryStatus.ultimateCutoffDate)
            false -> getMultipleDaysRemainingDescription(
                firstAvailableDeliveryDate = deliveryStatus.firstAvailableDeliveryDate,
                lastAvailableDeliveryDate = deliveryStatus.lastAvailableDeliveryDate,
            )
        }

        return annotatedTextMapper.toAnnotatedTextFromHtmlTags(description)
    }

    private fun getLastDayDescription(ultimateCutoffDate: String): String {
        val dateCutOff = deliveryFormatter.formatTimeBasedOnCountry(ultimateCutoffDate)

        return stringProvider.getString(
            "myDeliveries.ultimateunpause.banner.description.lastDay",
            dateCutOff,
        )
    }

    private fun getMultipleDaysRemainingDescription(
        firstAvailableDeliveryDate: String,
        lastAvailableDeliveryDate: String,
    ): String {
        val dateFrom = formatToDayAndMonth(firstAvailableDeliveryDate)
        val dateTo = formatToDayAndMonth(lastAvailableDeliveryDate)

        // The dates are compared after formatting, so two different dates that format to the same
        // short day-and-month string also get the single-delivery text.
        if (dateFrom == dateTo) {
            return stringProvider.getString(
                "myDeliveries.ultimateunpause.banner.description.multipleDaysRemaining.justOneDelivery",
                dateFrom,
            )
        }

        // This template gets no format arguments. Its [DATE_FROM] and [DATE_TO] placeholders are
        // replaced literally with the two formatted short dates.
        return stringProvider.getString(
            "myDeliveries.ultimateunpause.banner.description.multipleDaysRemaining",
        )
            .replace("[DATE_FROM]", dateFrom)
            .replace("[DATE_TO]", dateTo)
    }

    private fun formatToDayAndMonth(date: String): String {
        return deliveryFormatter.formatDateShort(date)
    }
}
