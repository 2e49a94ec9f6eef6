/*
 * Builds cooking-mode analytics events for the recipe screen and sends each one to the Firebase
 * tracker only, through HFAnalytics. Screen-name tracking is delegated to the injected
 * ScreenNameTracker. As a result, screenName in the voice-control and cooking-mode events comes
 * from that tracker, while the ingredient event uses the fixed SCREEN_NAME. Voice-control events
 * set their parameters one by one under an empty event name. The start, finish and open-timer
 * events fill theirs with addGtmParams.
 */
package com.zendemex.features.food.cookingsteps.ui

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.addGtmParams
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4

class RecipeTrackingHelper(
    private val screenTracker: ScreenNameTracker,
    private val hfAnalytics: HFAnalytics
) : ScreenNameTracker by screenTracker {

    /**
     * Sends the GA4 ingredient selection event.
     * @param isSelected whether the ingredient checkbox was ticked on or off. Defaults to true
     */
    fun sendIngredientSelectionEvent(
        recipeId: String,
        recipeName: String,
        ingredientName: String,
        ingredientId: String,
        isSelected: Boolean = true
    ) {
        // The chosen name is used both for the event and its event parameter, e.g. isSelected
        // false gives Cookbook_IngredientUnSelect with event_action unselect.
        val eventName = if (isSelected) {
            "Cookbook_IngredientSelect"
        } else {
            "Cookbook_IngredientUnSelect"
        }
        AnalyticsEvent(SCREEN_NAME, eventName).withGa4(Tribe.CONVERSIONS) {
            addParameters(
                hashMapOf(
                    "event" to eventName,
                    "recipe_id" to recipeId,
                    "recipe_name" to recipeName,
                    "ingredient_id" to ingredientId,
                    "ingredient_name" to ingredientName,
                    "event_category" to "ingredient",
                    "event_action" to if (isSelected) "select" else "unselect",
                    "event_label" to "$ingredientName|$recipeId|$recipeName"
                )
            )
            // this is the lambda's receiver, the same object the parameters were just added to, so
            // it is sent only after they are filled in.
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }

    fun sendVoiceControlEnabledEvent(recipeId: String, recipeName: String, enabled: Boolean = true) {
        // The event name is empty, so the event is told apart by its event_action value,
        // voiceControlEnabled or voiceControlDisabled.
        AnalyticsEvent(screenName, "").apply {
            addParameter(KEY_EVENT, "gaEventTrigger")
            // false marks the event as a user interaction.
            addParameter(KEY_NON_INTERACTION, false)
            addParameter(KEY_EVENT_CATEGORY, "cooking mode")
            addParameter(KEY_EVENT_ACTION, if (enabled) "voiceControlEnabled" else "voiceControlDisabled")
            addParameter(KEY_EVENT_LABEL, "$recipeId|$recipeName")
        }
            .also {
                hfAnalytics.send(it, FirebaseTracker::class)
            }
    }

    fun sendVoiceControlRecognizedEvent(navigation: String, recipeId: String, recipeName: String) {
        AnalyticsEvent(screenName, "").apply {
            addParameter(KEY_EVENT, "gaEventTrigger")
            addParameter(KEY_NON_INTERACTION, false)
            addParameter(KEY_EVENT_CATEGORY, "cooking mode")
            addParameter(KEY_EVENT_ACTION, "voiceControlRecognized")
            // Values are joined with pipes, e.g. navigation next, recipe r1 named Soup gives
            // next|r1|Soup.
            addParameter(KEY_EVENT_LABEL, "$navigation|$recipeId|$recipeName")
        }
            .also {
                hfAnalytics.send(it, FirebaseTracker::class)
            }
    }

    fun sendStartCookingModeEvent(recipeId: String, recipeName: String) {
        AnalyticsEvent(screenName, "startCookingMode")
            .apply { addGtmParams("start", "$recipeId|$recipeName", "cooking mode") }
            .also { hfAnalytics.send(it, FirebaseTracker::class) }
    }

    fun sendFinishCookingModeEvent(recipeId: String, recipeName: String) {
        AnalyticsEvent(screenName, "finishCookingMode")
            .apply { addGtmParams("finish", "$recipeId|$recipeName", "cooking mode") }
            .also { hfAnalytics.send(it, FirebaseTracker::class) }
    }

    fun sendOpenTimerEvent(recipeId: String, recipeName: String) {
        AnalyticsEvent(screenName, "openTimer")
            .apply { addGtmParams("open timer", "$recipeId|$recipeName", "cooking mode") }
            .also { hfAnalytics.send(it, FirebaseTracker::class) }
    }

    companion object {
        private const val KEY_EVENT = "event"
        private const val KEY_NON_INTERACTION = "gaEventNonInteraction"
        private const val KEY_EVENT_CATEGORY = "event_category"
        private const val KEY_EVENT_ACTION = "event_action"
        private const val KEY_EVENT_LABEL = "event_label"
        /**
         * internal so other code in the module can share the name; here only the ingredient event
         * uses it.
         */
        internal const val SCREEN_NAME = "Recipe Home"
    }
}
