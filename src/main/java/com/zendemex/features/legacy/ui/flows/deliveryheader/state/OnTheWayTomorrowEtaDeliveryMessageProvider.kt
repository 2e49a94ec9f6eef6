/*
 * Builds the subtitle for a delivery on its way tomorrow with an ETA. It selects the tracking or
 * non-tracking localisation key and passes the ETA through DeliveryFormatter.formatTime as the
 * single format argument.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class OnTheWayTomorrowEtaDeliveryMessageProvider @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter
) {

    /**
     * deliveryTrackingEta is the unformatted time string; formatting happens here rather than in
     * the caller.
     */
    fun get(hasTracking: Boolean, deliveryTrackingEta: String): String {
        return if (hasTracking) {
            stringProvider.getString(
                "deliveryStatus.delivering.subtitle.v2.tomorrow.withTracking.withEta",
                deliveryFormatter.formatTime(deliveryTrackingEta)
            )
        } else {
            stringProvider.getString(
                "deliveryStatus.delivering.subtitle.v2.tomorrow.withEta",
                deliveryFormatter.formatTime(deliveryTrackingEta)
            )
        }
    }
}
