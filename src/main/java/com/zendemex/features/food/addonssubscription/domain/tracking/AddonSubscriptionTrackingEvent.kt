/*
 * Turns one tracked drawer moment into an analytics event. The enum entry gives the event name and
 * action, and the week, subscription, add-on type, recipe and SKU go along as parameters.
 */
package com.zendemex.features.food.addonssubscription.domain.tracking

import com.zendemex.food.menu.api.WeekId
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent

/** One tracked moment of an add-on subscription drawer, for the add-on [recipeId] of [weekId]. */
data class AddonSubscriptionTrackingEvent(
    val screenName: String,
    val weekId: WeekId,
    val addonType: String,
    val recipeId: String,
    val sku: String,
    val tracking: AddonSubscriptionTracking,
) : TrackingEvent {

    /**
     * A new event is built on each call. The week becomes two parameters, its id and its
     * subscription id.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(screenName, tracking.eventName, tracking.action)
            .addParameter("hf_week", weekId.id)
            .addParameter("subscription_id", weekId.subscriptionId)
            .addParameter("addon_type", addonType)
            .addParameter("recipe_id", recipeId)
            .addParameter("sku", sku)
}
