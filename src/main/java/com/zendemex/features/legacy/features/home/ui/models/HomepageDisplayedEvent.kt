/*
 * Builds the analytics event sent when the homepage is displayed, filed under the order-management
 * tribe.
 */
package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

internal data class HomepageDisplayedEvent(private val deliveryStatus: String) : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent {
        // The delivery status is passed twice, once as the builder's last positional argument and
        // once as the week_status parameter, beside a repeated event_name.
        return AnalyticsEventBuilder(
            Tribe.ORDER_MANAGEMENT,
            "Home",
            "Landing_HomepageDisplay",
            "landing",
            "homepage|display",
            deliveryStatus
        )
            .addParameters(
                "week_status" to deliveryStatus,
                "event_name" to "Landing_HomepageDisplay"
            )
            .build()
    }
}
