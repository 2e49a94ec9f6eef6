/*
 * Returns the default on-the-way subtitle for a delivery due today, picking the with-tracking or
 * the plain localized string; no date or time is inserted.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class OnTheWayTodayDefaultDeliveryMessageProvider @Inject constructor(private val stringProvider: StringProvider) {

    fun get(hasTracking: Boolean) = if (hasTracking) {
        stringProvider.getString("deliveryStatus.delivering.subtitle.v2.today.withTracking")
    } else {
        stringProvider.getString("deliveryStatus.delivering.subtitle.v2.today")
    }
}
