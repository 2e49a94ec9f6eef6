/*
 * Analytics event for rating a past recipe, sending the recipe id, week and star count.
 */
package com.zendemex.food.pastdeliveries.api.domain.tracker.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent

/** A recipe of [weekId] got [rating] stars on past deliveries. */
class PastDeliveriesRecipeRatingTrackingEvent(
    private val recipeId: String,
    private val weekId: String,
    private val rating: Int,
) : TrackingEvent {
    /**
     * The label is fixed as Rate Recipe; the stars go under rating, so a rating of 4 sends 4.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(SCREEN_NAME, "PastDeliveries_RecipeRating", "Rate Recipe")
            .addParameter("recipe_id", recipeId)
            .addParameter("hf_week", weekId)
            .addParameter("rating", rating)
}
