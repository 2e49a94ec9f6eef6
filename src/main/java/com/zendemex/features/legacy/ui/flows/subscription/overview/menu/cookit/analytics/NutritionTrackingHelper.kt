/*
 * Builds one nutrition click event for the current screen name and sends it to the Firebase
 * tracker, with the same keys as the cook-it click but with action Nutrition.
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
 * Tracks the nutrition button of a recipe.
 */
class NutritionTrackingHelper @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    private val hfAnalytics: HFAnalytics,
) {
    /**
     * Unlike the cook-it helper, this signature puts the title before the id, so positional
     * callers must keep that order. recipeTitle is sent as both recipe_name and event_label, and
     * pageId as both page_id and event_category.
     */
    fun sendNutritionClickedEvent(pageId: String, deliveryId: String, recipeTitle: String, recipeId: String, subscriptionId: String) {
        AnalyticsEvent(screenNameProvider.screenName, "Nutrition_Click").withGa4(Tribe.WAC) {
            addParameter("page_id", pageId)
            addParameter("subscription_id", subscriptionId)
            addParameter("recipe_id", recipeId)
            addParameter("recipe_name", recipeTitle)
            addParameter("hf_week", deliveryId)
            addParameter("event_name", eventName)
            addParameter("event", eventName)
            addParameter("event_action", "Nutrition")
            addParameter("event_category", pageId)
            addParameter("event_label", recipeTitle)
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }
}
