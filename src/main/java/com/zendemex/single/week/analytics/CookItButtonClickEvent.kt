/*
 * Turns a tap on a recipe's cook-it button in My Deliveries into an analytics event, built in a
 * single AnalyticsEventBuilder chain. The week, recipe and position go into the pipe-joined label
 * and are also sent as separate named parameters.
 */
package com.zendemex.single.week.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addHfWeek

data class CookItButtonClickEvent(
    private val weekId: String,
    private val recipeId: String,
    private val recipePosition: Int
) : TrackingEvent {

    /**
     * The label puts a space on each side of every pipe, so week "W1", recipe "r9" and position 3
     * give "W1 | r9 | 3". The week id is also sent as both hf_week and menu_week.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEventBuilder(
            tribe = Tribe.ENGAGEMENT,
            screenName = "My Deliveries",
            event = "ReviewDelivery_CookitClick",
            eventCategory = "reviewDelivery",
            eventAction = "cookit|click",
            eventLabel = "$weekId | $recipeId | $recipePosition",
        )
            .addParameter("hf_week", weekId)
            .addParameters(
                "menu_week" to weekId,
                "recipe_id" to recipeId,
                "recipe_position" to recipePosition
            )
            .build()
    }
}
