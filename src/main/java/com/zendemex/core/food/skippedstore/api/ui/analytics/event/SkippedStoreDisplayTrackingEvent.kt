package com.zendemex.core.food.skippedstore.api.ui.analytics.event

import com.zendemex.food.analytics.Screen
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent

/** The skipped store was shown on a screen. */
data class SkippedStoreDisplayTrackingEvent(val subscriptionId: String, val weekId: String, val screen: Screen) : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(SCREEN_NAME, "SkippedStore_Display")
            .addParameter("subscription_id", subscriptionId).addParameter("hf_week", weekId).addParameter("screen", screen.label)

    private companion object {
        const val SCREEN_NAME = "MyDeliveries"
    }
}
