/*
 * Builds the analytics event sent when the need-help control on My Deliveries is tapped.
 */
package com.zendemex.single.week.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addHfWeek

data class NeedHelpClickEvent(
    private val weekId: String
) : TrackingEvent {
    /**
     * The week id alone is the label, and it is also sent under both the hf_week and menu_week
     * parameter keys.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            tribe = Tribe.ENGAGEMENT,
            screenName = "My Deliveries",
            event = "ReviewDelivery_NeedhelpClick",
            eventCategory = "reviewDelivery",
            eventAction = "needHelp|click",
            eventLabel = weekId,
        )
            .addParameter("hf_week", weekId)
            .addParameters("menu_week" to weekId)
            .build()
}
