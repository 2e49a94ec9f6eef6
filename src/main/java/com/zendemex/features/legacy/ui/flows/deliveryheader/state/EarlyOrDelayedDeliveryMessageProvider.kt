/*
 * Builds the subtitle for an early or delayed delivery. A delivery date equal to the device's
 * current date gets a fixed today string, and any other date gets a string with the date formatted
 * short. Each case has a separate key for when a tracking message is shown.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import com.zendemex.calendar.DateTimeUtils
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider
import org.threeten.bp.LocalDate
import javax.inject.Inject

class EarlyOrDelayedDeliveryMessageProvider @Inject constructor(
    private val stringProvider: StringProvider,
    private val dateTimeUtils: DateTimeUtils,
    private val deliveryFormatter: DeliveryFormatter
) {

    fun get(deliveryDateAsString: String, showTrackingMessage: Boolean): String {
        // DateTimeUtils parses the string, and only its calendar date is compared with
        // LocalDate.now(), so the time of day plays no part.
        return if (dateTimeUtils.getDateTime(deliveryDateAsString).toLocalDate().isEqual(LocalDate.now())) {
            getTodayDeliveryMessage(showTrackingMessage)
        } else {
            getSomedayDeliveryMessage(deliveryDateAsString, showTrackingMessage)
        }
    }

    private fun getTodayDeliveryMessage(showTrackingMessage: Boolean) = when {
        showTrackingMessage -> stringProvider.getString("deliveryStatus.earlyOrDelayed.subtitle.today.withTracking")
        else -> stringProvider.getString("deliveryStatus.earlyOrDelayed.subtitle.today")
    }

    private fun getSomedayDeliveryMessage(deliveryDateAsString: String, showTrackingMessage: Boolean): String {
        val formattedDeliveryDate = deliveryFormatter.formatDateShort(deliveryDateAsString)
        val key = when {
            showTrackingMessage -> "deliveryStatus.earlyOrDelayed.subtitle.withTracking"
            else -> "deliveryStatus.earlyOrDelayed.subtitle"
        }
        return stringProvider.getString(key, formattedDeliveryDate)
    }
}
