/*
 * Builds the analytics event sent when the rate-recipes call to action on My Deliveries is tapped.
 */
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
     * The event is filed under the reviewRecipe category. The week id is the label and is also
     * sent under both the hf_week and menu_week keys.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            tribe = Tribe.ENGAGEMENT,
            screenName = "My Deliveries",
            event = "Review_RateRecipesClick",
            eventCategory = "reviewRecipe",
            eventAction = "rateRecipe|ClickCTA",
            eventLabel = weekId
        )
            .addParameter("hf_week", weekId)
            .addParameters("menu_week" to weekId)
            .build()
}
