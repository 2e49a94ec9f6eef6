/*
 * Builds the analytics event sent when the post-cut-off help card on My Deliveries is displayed.
 */
package com.zendemex.single.week.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addHfWeek

data class OrderFeedbackCardShowEvent(
    private val weekId: String
) : TrackingEvent {
    /**
     * Only the event name and the display action differ from the close event. The week id serves
     * as the label and as both the hf_week and menu_week parameters.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            tribe = Tribe.ENGAGEMENT,
            screenName = "My Deliveries",
            event = "ReviewDelivery_PostCutOffHelpDisplay",
            eventCategory = "reviewDelivery",
            eventAction = "orderHelp|display",
            eventLabel = weekId,
        )
            .addParameter("hf_week", weekId)
            .addParameters("menu_week" to weekId)
            .build()
}
