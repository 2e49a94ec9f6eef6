/*
 * Builds the analytics event sent when the post-cut-off help card on My Deliveries is closed.
 */
package com.zendemex.single.week.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addHfWeek

data class OrderFeedbackCardCloseEvent(
    private val weekId: String
) : TrackingEvent {
    /**
     * This matches the card's display event except for the event name and the close action. The
     * week id is the label and is sent as both hf_week and menu_week.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            tribe = Tribe.ENGAGEMENT,
            screenName = "My Deliveries",
            event = "ReviewDelivery_PostCutOffHelpClose",
            eventCategory = "reviewDelivery",
            eventAction = "orderHelp|close",
            eventLabel = weekId,
        )
            .addParameter("hf_week", weekId)
            .addParameters("menu_week" to weekId)
            .build()
}
