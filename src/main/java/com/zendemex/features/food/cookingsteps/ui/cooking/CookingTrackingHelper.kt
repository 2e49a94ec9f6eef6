/*
 * Builds cooking mode analytics events and sends each one only to the Firebase tracker through
 * HFAnalytics. Both events use the cooking mode category and a label that joins the recipe id and
 * title with a bar, for example "r1|Soup".
 */
package com.zendemex.features.food.cookingsteps.ui.cooking

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.addGtmParams
import com.zendemex.tracking.firebase.FirebaseTracker
import javax.inject.Inject

/**
 * The cooking mode's page events: a page (a step or the done page) shown, and a meal picture shared.
 */
class CookingTrackingHelper @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) {

    fun sendOpenScreenEvent(screenName: String, recipeId: String, recipeTitle: String) {
        AnalyticsEvent(screenName, "openScreen")
            .apply { addGtmParams("open screen", "$recipeId|$recipeTitle", CATEGORY) }
            .also { hfAnalytics.send(it, FirebaseTracker::class) }
    }

    /**
     * The screen name is always the done page's, whichever page calls this.
     */
    fun sendShareMealPictureEvent(recipeId: String, recipeTitle: String) {
        AnalyticsEvent(SCREEN_NAME_DONE, "shareMealPicture")
            .apply { addGtmParams("share meal picture", "$recipeId|$recipeTitle", CATEGORY) }
            .also { hfAnalytics.send(it, FirebaseTracker::class) }
    }

    private companion object {
        const val CATEGORY = "cooking mode"
        const val SCREEN_NAME_DONE = "Final Cooking Step"
    }
}
