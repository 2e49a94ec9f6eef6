/*
 * Builds the analytics event for a report-issue tap on a recipe in My Deliveries. It is shaped
 * like the cook-it event, with a different event name and action.
 */
package com.zendemex.single.week.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addHfWeek

data class ReportIssueButtonClickEvent(
    private val weekId: String,
    private val recipeId: String,
    private val recipePosition: Int
) : TrackingEvent {
    /**
     * The label joins week, recipe and position with spaced pipes, for example "W1 | r9 | 3". The
     * same values go out as menu_week, recipe_id and recipe_position, and the week is also sent as
     * hf_week.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            tribe = Tribe.ENGAGEMENT,
            screenName = "My Deliveries",
            event = "ReviewDelivery_ReportIssue",
            eventCategory = "reviewDelivery",
            eventAction = "reportIssue|click",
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
