package com.zendemex.menu.recipefeedback.api.ui.model

/** The favourite heart of a recipe: its state and what it reads out. */
data class RecipeFavoriteUiModel(
    val recipeId: String,
    val isFavorite: Boolean,
    val accessibility: String,
) {
    companion object {
        val EMPTY = RecipeFavoriteUiModel("", false, "")
    }
}
