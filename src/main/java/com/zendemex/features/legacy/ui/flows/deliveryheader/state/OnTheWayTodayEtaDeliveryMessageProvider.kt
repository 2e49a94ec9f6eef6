/*
 * Builds the subtitle for a delivery on its way today with an ETA. It chooses the withTracking key
 * when tracking exists and fills the string with the ETA formatted by DeliveryFormatter.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class OnTheWayTodayEtaDeliveryMessageProvider @Inject constructor(
    private val stringProvider: StringProvider,
    private val deliveryFormatter: DeliveryFormatter
) {

    /**
     * Both branches format the same raw ETA in the same way, so only the localisation key differs.
     */
    fun get(hasTracking: Boolean, deliveryTrackingEta: String): String {
        return if (hasTracking) {
            stringProvider.getString(
                "deliveryStatus.delivering.subtitle.v2.today.withTracking.withEta",
                deliveryFormatter.formatTime(deliveryTrackingEta)
            )
        } else {
            stringProvider.getString(
                "deliveryStatus.delivering.subtitle.v2.today.withEta",
                deliveryFormatter.formatTime(deliveryTrackingEta)
            )
        }
    }
}
