/*
 * Builds the Unpause_Submit engagement event for one week and one subscription.
 */
package com.zendemex.single.week.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addHfWeek
import com.zendemex.tracking.utils.addSubscriptionId
import com.zendemex.tracking.utils.addUserAction

/**
 * Both values appear in the label and again as separate fields of the event.
 */
data class UnskipClickedEvent(
    private val weekId: String,
    private val subscriptionId: String
) : TrackingEvent {

    /**
     * The label is weekId then subscriptionId, e.g. "w5|s9". hf_week is set on the builder, while
     * the subscription id and the fixed user action "weeklyMenu", matching the eventAction, are
     * added to the built event.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEventBuilder(
            tribe = Tribe.ENGAGEMENT,
            screenName = "My Deliveries",
            event = "Unpause_Submit",
            eventCategory = "unpauseSubmit",
            eventAction = "weeklyMenu",
            eventLabel = "$weekId|$subscriptionId"
        )
            .addParameter("hf_week", weekId)
            .build()
            .addSubscriptionId(subscriptionId)
            .addUserAction("weeklyMenu")
    }
}
