/*
 * Formats the on-the-way subtitle for a delivery due neither today nor tomorrow, putting the
 * short-formatted date into one of two localized strings.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class OnTheWaySomedayDefaultDeliveryMessageProvider @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter
) {

    /**
     * hasTracking only picks the key. Both branches pass the same single argument, the date from
     * DeliveryFormatter.formatDateShort.
     */
    fun get(deliveryDateAsString: String, hasTracking: Boolean) = if (hasTracking) {
        stringProvider.getString(
            "deliveryStatus.delivering.subtitle.v2.withTracking",
            getFormattedSomeDayDate(deliveryDateAsString)
        )
    } else {
        stringProvider.getString(
            "deliveryStatus.delivering.subtitle.v2",
            getFormattedSomeDayDate(deliveryDateAsString)
        )
    }

    private fun getFormattedSomeDayDate(deliveryDateAsString: String): String {
        return deliveryFormatter.formatDateShort(deliveryDateAsString)
    }
}
