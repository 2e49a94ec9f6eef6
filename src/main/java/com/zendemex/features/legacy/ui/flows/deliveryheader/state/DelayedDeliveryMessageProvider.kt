/*
 * Picks the subtitle for a delayed delivery, and falls back to fixed strings when no tracked date
 * is known.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.state

import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class DelayedDeliveryMessageProvider @Inject constructor(
    private val stringProvider: StringProvider,
    private val earlyOrDelayedDeliveryMessageProvider: EarlyOrDelayedDeliveryMessageProvider
) {
    operator fun get(
        hasTracking: Boolean,
        showTrackingMessage: Boolean,
        trackingDeliveryDate: String?
    ) = when {
        // The tracking check must come before the plain null case, which would otherwise catch it;
        // showTrackingMessage only reaches the delegate, never the fallbacks.
        trackingDeliveryDate == null && hasTracking -> stringProvider.getString("deliveryStatus.delayed.subtitle.withTracking")
        trackingDeliveryDate == null -> stringProvider.getString("deliveryStatus.delayed.subtitle")
        else -> earlyOrDelayedDeliveryMessageProvider.get(trackingDeliveryDate, showTrackingMessage)
    }
}
