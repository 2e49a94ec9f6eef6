package com.zendemex.menu.recipefeedback.domain.analytics

import com.zendemex.menu.recipefeedback.api.domain.tracker.event.RecipeRatingSubmitTrackingEvent
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import javax.inject.Inject

/**
 * Sends the rating events of the screens a recipe can be rated on.
 */
class RecipeRatingTrackingHelper @Inject constructor(
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
) {

    /** A rating was submitted together with its comment. */
    fun sendCommentSubmittedEvent(screenName: String, recipeId: String, weekId: String, rating: Int) {
        trackingEventProcessor.track(RecipeRatingSubmitTrackingEvent(screenName, recipeId, weekId, rating))
    }

    enum class ScreenName(val value: String) {
        RECIPE_RATING("Recipe Rating"),
        FINAL_COOKING_STEP("Final Cooking Step"),
    }
}
