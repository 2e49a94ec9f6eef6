package com.zendemex.core.food.skippedstore.api.ui.analytics.event

import com.zendemex.core.food.skippedstore.api.ui.analytics.model.SkippedStoreEntryPoint
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent

/** The customer looked at the menu of a skipped week. */
data class SkippedStoreViewMenuTrackingEvent(val weekId: String, val entryPoint: SkippedStoreEntryPoint) : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(SCREEN_NAME, "SkippedStore_ViewMenu")
            .addParameter("hf_week", weekId).addParameter("entry_point", entryPoint.label)

    private companion object {
        const val SCREEN_NAME = "MyDeliveries"
    }
}
