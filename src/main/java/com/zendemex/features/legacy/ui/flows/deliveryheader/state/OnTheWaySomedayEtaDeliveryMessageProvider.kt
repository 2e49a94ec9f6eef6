/*
 * Formats the on-the-way subtitle with an ETA for a delivery due neither today nor tomorrow,
 * choosing between two localized keys by the tracking flag.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class OnTheWaySomedayEtaDeliveryMessageProvider @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter
) {

    /**
     * Both keys get two format arguments in the same order: first the short-formatted date, then
     * the ETA formatted by DeliveryFormatter.formatTime.
     */
    fun get(deliveryDateAsString: String, hasTracking: Boolean, deliveryTrackingEta: String) = if (hasTracking) {
        stringProvider.getString(
            "deliveryStatus.delivering.subtitle.v2.withTracking.withEta",
            getFormattedSomeDayDate(deliveryDateAsString),
            deliveryFormatter.formatTime(deliveryTrackingEta)
        )
    } else {
        stringProvider.getString(
            "deliveryStatus.delivering.subtitle.v2.withEta",
            getFormattedSomeDayDate(deliveryDateAsString),
            deliveryFormatter.formatTime(deliveryTrackingEta)
        )
    }

    private fun getFormattedSomeDayDate(deliveryDateAsString: String): String {
        return deliveryFormatter.formatDateShort(deliveryDateAsString)
    }
}
