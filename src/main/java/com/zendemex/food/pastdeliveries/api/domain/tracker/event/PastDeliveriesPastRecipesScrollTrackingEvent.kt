package com.zendemex.food.pastdeliveries.api.domain.tracker.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent

/** The customer scrolled the list of past recipes. */
object PastDeliveriesPastRecipesScrollTrackingEvent : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(SCREEN_NAME, "PastDeliveries_PastRecipesScroll", "Scroll")
}
