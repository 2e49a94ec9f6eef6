/*
 * Builds one cook-it click event named after the screen that screenNameProvider currently reports,
 * and sends it to the Firebase tracker.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.provider.ScreenNameProvider
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4
import javax.inject.Inject

/**
 * Tracks the "cook it" button of a delivered week's recipe.
 */
class CookItTrackingHelper @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    private val hfAnalytics: HFAnalytics,
) {
    /**
     * cookItId goes out as recipe_id and deliveryId as hf_week. pageId is sent twice, as page_id
     * and event_category, and cookItTitle twice, as recipe_name and event_label.
     */
    fun sendCookItClickEvent(pageId: String, subscriptionId: String, cookItId: String, cookItTitle: String, deliveryId: String) {
        AnalyticsEvent(screenNameProvider.screenName, "CookIt_Click").withGa4(Tribe.WAC) {
            addParameter("page_id", pageId)
            addParameter("subscription_id", subscriptionId)
            addParameter("recipe_id", cookItId)
            addParameter("recipe_name", cookItTitle)
            addParameter("hf_week", deliveryId)
            // eventName is resolved on the event being built in this block and is sent under both
            // event_name and event.
            addParameter("event_name", eventName)
            addParameter("event", eventName)
            addParameter("event_action", "Cook It")
            addParameter("event_category", pageId)
            addParameter("event_label", cookItTitle)
            // Sending happens inside the block, after every parameter has been added.
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }
}
