package com.zendemex.food.pastdeliveries.api.domain.tracker.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent

/** A tab of my menu was opened: the past recipes or the upcoming deliveries. */
class PastDeliveriesTabClickTrackingEvent(private val tab: Tab) : TrackingEvent {

    enum class Tab(val label: String) { PAST_RECIPES("past_recipes"), UPCOMING_DELIVERIES("upcoming_deliveries") }

    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(SCREEN_NAME, "PastDeliveries_TabClick", "Tab Click").addParameter("tab", tab.label)
}
