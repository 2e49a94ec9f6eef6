/*
 * Builds the scheduled subtitle when no ETA or time window is known, choosing the key variant by
 * whether tracking exists.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class PackingDefaultDeliveryMessageProvider @Inject constructor(private val stringProvider: StringProvider) {

    /**
     * formattedDate is inserted as given; PackingDeliveryMessageProvider passes the
     * short-formatted date.
     */
    fun get(formattedDate: String, hasTracking: Boolean): String {
        return if (hasTracking) {
            stringProvider.getString("deliveryStatus.scheduled.subtitle.v2.withTracking", formattedDate)
        } else {
            stringProvider.getString("deliveryStatus.scheduled.subtitle.v2", formattedDate)
        }
    }
}
