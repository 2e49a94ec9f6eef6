package com.zendemex.single.week.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addHfWeek

data class RateRecipesClickEvent(
    private val weekId: String
) : TrackingEvent {
    /**
     * The category is "reviewRecipe" rather than the "reviewDelivery" used by the other review
     * events. The label is the week id alone.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            tribe = Tribe.ENGAGEMENT,
            screen = "My Deliveries",
            eventName = "Review_RateRecipesClick",
            category = "reviewRecipe",
            action = "rateRecipe|ClickCTA",
            label = weekId
        )
            .addHfWeek(weekId)
            .addParameters("menu_week" to weekId)
            .build()
}
