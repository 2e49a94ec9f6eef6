package com.zendemex.core.browsebycategories.widgets.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject

/**
 * Collects the recipes a customer saw in the store's lists (each once, in the order first seen) and sends them as
 * one event when the screen is left; one tracker per store screen.
 */
@FragmentScoped
class RecipeInteractionsTracker @Inject constructor(
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
) {
    private var categoryId: String = ""
    private val recipeIds = LinkedHashSet<String>()

    /** The category whose recipes the list shows. */
    fun setCategoryId(categoryId: String) {
        this.categoryId = categoryId
    }

    fun recordRecipe(recipeId: String) {
        recipeIds += recipeId
    }

    /** Sends the recipes seen so far (nothing when none was seen) and starts again. */
    fun flushEvents() {
        if (recipeIds.isEmpty()) return
        trackingEventProcessor.track(RecipesSeenEvent(categoryId, recipeIds.toList()))
        recipeIds.clear()
    }

    private data class RecipesSeenEvent(val categoryId: String, val recipeIds: List<String>) : TrackingEvent {
        override fun createAnalyticsEvent(): AnalyticsEvent =
            AnalyticsEvent("Storefront", "Storefront_RecipesSeen")
                .addParameter("category_id", categoryId)
                .addParameter("recipe_ids", recipeIds.joinToString(","))
    }
}
