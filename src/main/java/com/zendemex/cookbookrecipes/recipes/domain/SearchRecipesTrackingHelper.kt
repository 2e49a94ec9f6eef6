/*
 * Builds analytics events for recipe-archive search, sorting, recipe views, suggestion clicks and
 * sharing, and sends each one to the Firebase tracker through HFAnalytics. Most methods create an
 * AnalyticsEvent and tag it with the CONVERSIONS tribe via withGa4. Inside that block they add a
 * GA4 parameter map, whose event_label often joins several inputs with '|', and then send the
 * event. The voice-search method instead sets each parameter in an apply block and uses an empty
 * event name. Screen names are either fixed to "Recipe Home" or read from the delegated
 * ScreenNameTracker, and the companion's getRecipeLabelType maps a missing label handle to
 * "regular".
 */
package com.zendemex.cookbookrecipes.recipes.domain

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4

/**
 * Where no parameter shadows it, screenName comes from screenTracker through interface delegation.
 */
class SearchRecipesTrackingHelper(
    private val screenTracker: ScreenNameTracker,
    private val hfAnalytics: HFAnalytics
) : ScreenNameTracker by screenTracker {

    /**
     * The chosen sorting string is reported both as sort_criteria and as event_label.
     */
    fun sendSortRecipesEvent(selectedSorting: String) {
        AnalyticsEvent(
            screenName = "Recipe Home",
            eventName = "Cookbook_SortRecipes"
        )
            .withGa4(Tribe.CONVERSIONS) {
                val ga4Parameters =
                    hashMapOf(
                        "event" to "Cookbook_SortRecipes",
                        "sort_criteria" to selectedSorting,
                        "event_category" to "recipeArchive",
                        "event_action" to "sortRecipes",
                        "event_label" to selectedSorting
                    )

                this.addParameters(ga4Parameters)
                hfAnalytics.send(this, FirebaseTracker::class)
            }
    }

    fun sendVoiceSearchPerformedEvent(
        query: String,
        withResults: Boolean
    ) {
        // A search with no results is marked by a suffix; for example, query "tofu" with
        // withResults false gives "tofu|noResults".
        val labelValue = if (withResults) query else "$query|noResults"
        // Unlike the other events, this one skips withGa4 and uses an empty event name, and it is
        // sent from inside apply only after all five parameters are set.
        AnalyticsEvent(screenName = screenName, eventName = "")
            .apply {
                addParameter("event", "gaEventTrigger")
                addParameter("gaEventNonInteraction", false)
                addParameter("event_category", "RecipeArchive-Search")
                addParameter("event_action", "voiceSearchPerformed")
                addParameter("event_label", labelValue)
                hfAnalytics.send(this, FirebaseTracker::class)
            }
    }

    fun sendRecipeSearchDoneEvent(
        query: String,
        withResults: Boolean
    ) {
        // This uses the same no-results label rule as voice search, and the label fills both
        // search_information and event_label.
        val label = if (withResults) query else "$query|noResults"
        AnalyticsEvent(
            screenName = "Recipe Home",
            eventName = "Cookbook_Search"
        )
            .withGa4(Tribe.CONVERSIONS) {
                val ga4Parameters =
                    hashMapOf(
                        "event" to "Cookbook_Search",
                        "search_information" to label,
                        "event_category" to "recipeArchive",
                        "event_action" to "search",
                        "event_label" to label
                    )

                this.addParameters(ga4Parameters)
                hfAnalytics.send(this, FirebaseTracker::class)
            }
    }

    fun sendViewRecipeFromArchiveEvent(
        recipeId: String,
        recipeName: String,
        labelHandle: String?
    ) {
        val eventName = "Cookbook_ViewRecipe"
        AnalyticsEvent(screenName = screenName, eventName = eventName)
            .withGa4(Tribe.CONVERSIONS) {
                // event_label combines the id with the label type; for example, id "42" with a
                // null labelHandle gives "42|regular".
                val ga4Parameters =
                    hashMapOf(
                        "event" to eventName,
                        "recipe_id" to recipeId,
                        "recipe_name" to recipeName,
                        "event_category" to "recipeArchive",
                        "event_action" to "viewRecipe",
                        "event_label" to "$recipeId|${getRecipeLabelType(labelHandle)}"
                    )

                this.addParameters(ga4Parameters)
                hfAnalytics.send(this, FirebaseTracker::class)
            }
    }

    fun sendRecipeSuggestionClickEvent(
        query: String,
        recipeName: String,
        recipeId: String
    ) {
        AnalyticsEvent(
            screenName = "Recipe Home",
            eventName = "Cookbook_SearchClickAutoCompleted"
        )
            .withGa4(Tribe.CONVERSIONS) {
                // event_label pairs the typed query with the picked recipe; for example, "sou" and
                // "Soup" give "sou|Soup".
                val ga4Parameters =
                    hashMapOf(
                        "event" to "Cookbook_SearchClickAutoCompleted",
                        "recipe_id" to recipeId,
                        "recipe_name" to recipeName,
                        "event_category" to "recipeArchive",
                        "event_action" to "clickAutoCompleted",
                        "event_label" to "$query|$recipeName"
                    )

                this.addParameters(ga4Parameters)
                hfAnalytics.send(this, FirebaseTracker::class)
            }
    }

    /**
     * The screenName parameter shadows the delegated property, so the caller's value is used for
     * both the event and its label.
     */
    fun sendRecipeShareEvent(
        screenName: String,
        recipeName: String,
        recipeId: String
    ) {
        AnalyticsEvent(screenName = screenName, eventName = "Cookbook_RecipeShare")
            .withGa4(Tribe.CONVERSIONS) {
                val ga4Parameters =
                    hashMapOf(
                        "event" to "Cookbook_RecipeShare",
                        "recipe_id" to recipeId,
                        "recipe_name" to recipeName,
                        "event_category" to "recipe",
                        "event_action" to "share",
                        "event_label" to "$recipeId|$recipeName|$screenName"
                    )

                this.addParameters(ga4Parameters)
                hfAnalytics.send(this, FirebaseTracker::class)
            }
    }

    companion object {
        /**
         * Returns labelHandle unchanged when it is non-null, and "regular" when it is null.
         */
        fun getRecipeLabelType(labelHandle: String?): String =
            when {
                labelHandle == null -> "regular"
                else -> labelHandle
            }
    }
}
