/*
 * Returns the subtitle for a delivery arriving tomorrow with no ETA, using the withTracking key
 * variant only when tracking exists; neither string takes format arguments.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class OnTheWayTomorrowDefaultDeliveryMessageProvider @Inject constructor(private val stringProvider: StringProvider) {

    fun get(hasTracking: Boolean): String {
        return if (hasTracking) {
            stringProvider.getString("deliveryStatus.delivering.subtitle.v2.tomorrow.withTracking")
        } else {
            stringProvider.getString("deliveryStatus.delivering.subtitle.v2.tomorrow")
        }
    }
}
