package com.zendemex.features.pastdeliveries.ui.model

/** The rate-recipe dialog: to be shown for a recipe, showing, or closed. */
sealed class RatingDialogState {
    data object Hidden : RatingDialogState()
    data class ShouldBeShown(val recipeInfo: RecipeInfo) : RatingDialogState()
    data class Showing(val recipeId: String) : RatingDialogState()
}
