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
     * The label holds just the week id. The week is also sent as "menu_week" alongside the
     * standard week field.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            tribe = Tribe.ENGAGEMENT,
            screen = "My Deliveries",
            eventName = "ReviewDelivery_NeedhelpClick",
            category = "reviewDelivery",
            action = "needHelp|click",
            label = weekId,
        )
            .addHfWeek(weekId)
            .addParameters("menu_week" to weekId)
            .build()
}
