/*
 * Builds the analytics event for a tap on the order-summary info icon in My Deliveries, under the
 * MENU tribe.
 */
package com.zendemex.single.week.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addHfWeek
import com.zendemex.tracking.utils.addSubscriptionId

data class OrderSummaryInfoClickedEvent(
    private val weekId: String,
    private val subscriptionId: String
) : TrackingEvent {
    /**
     * The label layout matches the order-summary button event: subscription, then week, joined by
     * a bare pipe. Only hf_week is set on the builder, and the subscription id is attached to the
     * event that build() returns.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            tribe = Tribe.MENU,
            screenName = "My Deliveries",
            event = "SelectMeals_infoIconClick",
            eventCategory = "InfoIcon",
            eventAction = "Click",
            eventLabel = "$subscriptionId|$weekId"
        )
            .addParameter("hf_week", weekId)
            .build()
            .addSubscriptionId(subscriptionId)
}
