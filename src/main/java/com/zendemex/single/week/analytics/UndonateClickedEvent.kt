/*
 * Builds the Donate_Undonate engagement event from customer, subscription and week identifiers
 * plus a loyalty count. The week id and label are set on the builder, and the subscription id and
 * loyalty are added to the built event.
 */
package com.zendemex.single.week.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addHfWeek
import com.zendemex.tracking.utils.addLoyalty
import com.zendemex.tracking.utils.addSubscriptionId

/**
 * currentWeek appears only in the label. weekId is sent as "hf_week" and also ends the label.
 */
data class UndonateClickedEvent(
    private val weekId: String,
    private val subscriptionId: String,
    private val customerId: String,
    private val loyalty: Int,
    private val currentWeek: String
) : TrackingEvent {

    /**
     * subscriptionId and loyalty are attached through extension functions on the built
     * AnalyticsEvent, so those calls must come after build(). Example: customerId c1, currentWeek
     * w1, subscriptionId s1 and weekId w2 give the label "c1|w1|s1|w2".
     */
    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEventBuilder(
            tribe = Tribe.ENGAGEMENT,
            screenName = "My Deliveries",
            event = "Donate_Undonate",
            eventCategory = "manageWeek",
            eventAction = "manageWeek|donateBox|undonate",
            eventLabel = "$customerId|$currentWeek|$subscriptionId|$weekId"
        )
            .addParameter("hf_week", weekId)
            .build()
            .addSubscriptionId(subscriptionId)
            .addLoyalty(loyalty)
    }
}
