package com.zendemex.food.pastdeliveries.api.domain.tracker.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent

/** A recipe was rated on past deliveries (the attribution event). */
object PastDeliveriesAdjustRecipeRatingTrackingEvent : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(SCREEN_NAME, "recipe_rating", "Recipe Rating")
}
