/*
 * Builds the analytics event for an answer picked in the order-feedback flow on My Deliveries.
 */
package com.zendemex.single.week.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addHfWeek

data class OrderFeedbackAnswerEvent(
    private val weekId: String,
    private val answer: String
) : TrackingEvent {
    /**
     * The answer string is appended to the event action after "orderHelp|" and repeated as
     * user_flow, so an answer "a" gives the action "orderHelp|a". The week id is the label and
     * fills both hf_week and menu_week.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            tribe = Tribe.ENGAGEMENT,
            screenName = "My Deliveries",
            event = "ReviewDelivery_HappyUnhappyFlowClick",
            eventCategory = "reviewDelivery",
            eventAction = "orderHelp|$answer",
            eventLabel = weekId,
        )
            .addParameter("hf_week", weekId)
            .addParameters(
                "menu_week" to weekId,
                "user_flow" to answer
            )
            .build()

    private companion object
}
