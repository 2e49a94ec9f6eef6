/*
 * Builds the analytics event for a tap on the order-summary button in My Deliveries, filed under
 * the MENU tribe rather than ENGAGEMENT.
 */
package com.zendemex.single.week.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addHfWeek
import com.zendemex.tracking.utils.addSubscriptionId

data class OrderSummaryClickedEvent(
    private val weekId: String,
    private val subscriptionId: String
) : TrackingEvent {
    /**
     * The label puts the subscription first, so subscription "s1" and week "W1" give "s1|W1".
     * addSubscriptionId works on the built event, not on the builder, so it must come after
     * build().
     */
    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEventBuilder(
            tribe = Tribe.MENU,
            screenName = "My Deliveries",
            event = "OrderSummary_Click",
            eventCategory = "orderSummary",
            eventAction = "orderSummaryButtonClick",
            eventLabel = "$subscriptionId|$weekId"
        )
            .addParameter("hf_week", weekId)
            .build()
            .addSubscriptionId(subscriptionId)
    }
}
