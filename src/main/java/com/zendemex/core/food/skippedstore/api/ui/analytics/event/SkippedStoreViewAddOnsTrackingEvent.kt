package com.zendemex.core.food.skippedstore.api.ui.analytics.event

import com.zendemex.core.food.skippedstore.api.ui.analytics.model.WeekStatus
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent

/** The customer opened the market of a week. */
data class SkippedStoreViewAddOnsTrackingEvent(val weekId: String, val weekStatus: WeekStatus) : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(SCREEN_NAME, "SkippedStore_ViewAddOns")
            .addParameter("hf_week", weekId).addParameter("week_status", weekStatus.label)

    private companion object {
        const val SCREEN_NAME = "MyDeliveries"
    }
}
