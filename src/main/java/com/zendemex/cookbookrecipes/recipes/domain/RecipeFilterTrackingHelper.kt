/*
 * Builds analytics events for filtering in the recipe archive and sends them to the Firebase
 * tracker through HFAnalytics. Each method creates an AnalyticsEvent and tags it with the
 * CONVERSIONS tribe via withGa4. Inside that block it adds a fixed GA4 parameter map to the event
 * before sending it. The filter-click event takes its screen name from the delegated tracker,
 * while the apply-filters event always uses "Recipe Home".
 */
package com.zendemex.cookbookrecipes.recipes.domain

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4

/**
 * ScreenNameTracker is delegated to screenTracker, so screenName here reads whatever that tracker
 * reports.
 */
class RecipeFilterTrackingHelper(
    private val screenTracker: ScreenNameTracker,
    private val hfAnalytics: HFAnalytics
) : ScreenNameTracker by screenTracker {

    fun sendRecipeFilterClickEvent() {
        AnalyticsEvent(screenName = screenName, eventName = "Cookbook_Filter")
            .withGa4(Tribe.CONVERSIONS) {
                val ga4Parameters =
                    hashMapOf(
                        "event" to "Cookbook_Filter",
                        "event_category" to "recipeArchive",
                        "event_action" to "filter",
                        "event_label" to "No data"
                    )

                this.addParameters(ga4Parameters)
                hfAnalytics.send(this, FirebaseTracker::class)
            }
    }

    fun sendApplyFiltersEvent(filtersLabel: String) {
        AnalyticsEvent(
            screenName = "Recipe Home",
            eventName = "Cookbook_SearchFilters"
        )
            .withGa4(Tribe.CONVERSIONS) {
                // The applied-filters label is sent twice, once as search_information and once as
                // event_label.
                val ga4Parameters =
                    hashMapOf(
                        "event" to "Cookbook_SearchFilters",
                        "search_information" to filtersLabel,
                        "event_category" to "recipeArchive",
                        "event_action" to "searchFilters",
                        "event_label" to filtersLabel
                    )

                this.addParameters(ga4Parameters)
                hfAnalytics.send(this, FirebaseTracker::class)
            }
    }
}
