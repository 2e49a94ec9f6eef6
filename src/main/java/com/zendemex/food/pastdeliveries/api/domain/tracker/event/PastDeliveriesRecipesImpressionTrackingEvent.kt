package com.zendemex.food.pastdeliveries.api.domain.tracker.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent

/**
 * The customer went from a delivered week to rate its recipes.
 */
data class PastDeliveriesRecipesImpressionTrackingEvent(private val deliveryDateId: String) : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent("My Deliveries", "PastDeliveries_RateRecipes", "Rate Recipes")
            .addParameter("hf_week", deliveryDateId)
}
