/*
 * Analytics event for opening past deliveries from the weekly navigation, created only through
 * build from a Params.
 */
package com.zendemex.food.pastdeliveries.api.domain.tracker.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent

/**
 * The customer opened past deliveries from the weekly navigation.
 */
class PastDeliveriesViewPastRecipesClickTrackingEvent private constructor(private val params: Params) : TrackingEvent {

    /**
     * screenName becomes the event's category, so each caller picks the screen it is reported
     * under.
     */
    data class Params(val subscriptionId: String, val boxesReceived: Int, val screenName: String)

    /**
     * subscription_id and boxes_received come straight from params, e.g. boxesReceived 3 sends 3.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(params.screenName, "PastDeliveries_ViewPastRecipes", "View Past Recipes")
            .addParameter("subscription_id", params.subscriptionId)
            .addParameter("boxes_received", params.boxesReceived)

    companion object {
        /**
         * The only way to create the event, since the constructor is private.
         */
        fun build(params: Params): PastDeliveriesViewPastRecipesClickTrackingEvent = PastDeliveriesViewPastRecipesClickTrackingEvent(params)
    }
}
