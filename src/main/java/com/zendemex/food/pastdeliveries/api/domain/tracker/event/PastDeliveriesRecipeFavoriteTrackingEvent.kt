/*
 * Analytics event for favouriting or unfavouriting a past recipe, carrying its id, name and week.
 */
package com.zendemex.food.pastdeliveries.api.domain.tracker.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent

/** A past recipe was marked as favourite or unmarked. */
class PastDeliveriesRecipeFavoriteTrackingEvent(
    private val recipeId: String,
    private val recipeName: String,
    private val weekId: String,
    private val action: Action,
) : TrackingEvent {

    /**
     * The label becomes the event's label: FAVORITE sends "favorite", UN_FAVORITE "unfavorite".
     */
    enum class Action(val label: String) { FAVORITE("favorite"), UN_FAVORITE("unfavorite") }

    /**
     * Built afresh on each call from the constructor values; the week goes out under hf_week.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(SCREEN_NAME, "PastDeliveries_RecipeFavorite", action.label)
            .addParameter("recipe_id", recipeId)
            .addParameter("recipe_name", recipeName)
            .addParameter("hf_week", weekId)
}
