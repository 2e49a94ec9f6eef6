package com.zendemex.features.pastdeliveries.ui.model

import com.zendemex.tracking.events.TrackingEvent

/** The work the past deliveries screen asks for. */
sealed interface PastDeliveriesCommand {
    data object Loading : PastDeliveriesCommand
    data class LoadingPage(val weekId: String) : PastDeliveriesCommand

    /** Loads the page starting at [weekId]; null = the first page. */
    data class LoadInitialData(val weekId: String? = null) : PastDeliveriesCommand

    /** Loads the GraphQL page after [cursor]; null = the first page. */
    data class LoadGraphQlInitialData(val cursor: String? = null) : PastDeliveriesCommand
    data class RateRecipe(val recipeInfo: RecipeInfo, val newRating: Int) : PastDeliveriesCommand
    data class UpdateRecipeRateGraphQl(val recipeId: String, val newRating: Int, val comment: String, val cutoffDate: String) : PastDeliveriesCommand
    data class AddToFavorites(val recipeId: String, val weekId: String) : PastDeliveriesCommand
    data class DeleteFavorites(val recipeId: String, val weekId: String) : PastDeliveriesCommand
    data class UpdateRecipeFavoriteGraphQl(val recipeId: String, val isFavorite: Boolean) : PastDeliveriesCommand
    data class OpenRecipeDetailIfNeeded(val weekId: String, val recipeId: String, val recipePosition: Int) : PastDeliveriesCommand
    data class Analytics(val event: TrackingEvent) : PastDeliveriesCommand
}
