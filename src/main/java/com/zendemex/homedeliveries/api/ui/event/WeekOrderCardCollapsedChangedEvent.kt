/*
 * Reports an order card being expanded or collapsed. The expanded flag chooses the event name and
 * action, and the week id serves as both the label and the hf_week parameter.
 */
package com.zendemex.homedeliveries.api.ui.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

data class WeekOrderCardCollapsedChangedEvent(
    private val weekId: String,
    private val expanded: Boolean,
    private val screenName: String,
) : TrackingEvent {

    companion object {
        private const val EVENT_DOMAIN = "Landing"
        private const val EVENT_FEATURE = "OrderCard"
        private const val FEATURE = "weeklyOrderCard"
        /**
         * Ends with a pipe so the expand or collapse suffix is appended straight after it.
         */
        private const val EVENT_ACTION = "$FEATURE|"
    }

    override fun createAnalyticsEvent(): AnalyticsEvent {
        // expanded = true gives "Landing_OrderCardExpand" with action "weeklyOrderCard|expand";
        // false gives the Collapse variants.
        val eventName = if (expanded) "${EVENT_DOMAIN}_${EVENT_FEATURE}Expand" else "${EVENT_DOMAIN}_${EVENT_FEATURE}Collapse"
        val action = if (expanded) "${EVENT_ACTION}expand" else "${EVENT_ACTION}collapse"

        return AnalyticsEventBuilder(
            tribe = Tribe.ORDER_MANAGEMENT,
            screenName = screenName,
            event = eventName,
            eventCategory = FEATURE,
            eventAction = action,
            eventLabel = weekId
        ).addParameter("hf_week", this.weekId).build()
    }
}
