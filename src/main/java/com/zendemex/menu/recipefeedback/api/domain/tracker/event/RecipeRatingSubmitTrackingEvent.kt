/*
 * Builds the analytics event for a submitted recipe rating, with the recipe, its week and the
 * rating as parameters.
 */
package com.zendemex.menu.recipefeedback.api.domain.tracker.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent

/**
 * A recipe's rating was submitted on [screenName].
 */
class RecipeRatingSubmitTrackingEvent(
    private val screenName: String,
    private val recipeId: String,
    private val week: String,
    private val rating: Int,
) : TrackingEvent {

    /**
     * Each call builds a new event; the recipe id, week and rating are added under the keys
     * recipe_id, hf_week and rating.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(screenName, "recipe_rating_submit", "Recipe Rating Submit")
            .addParameter("recipe_id", recipeId)
            .addParameter("hf_week", week)
            .addParameter("rating", rating)
}
