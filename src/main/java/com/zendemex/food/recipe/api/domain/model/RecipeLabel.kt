package com.zendemex.food.recipe.api.domain.model

/**
 * A label shown on a recipe (e.g. "New", a promotion), in its colours.
 */
data class RecipeLabel(
    val id: String,
    val text: String,
    val backgroundColor: String,
    val foregroundColor: String
)
