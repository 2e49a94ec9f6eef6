package com.zendemex.menu.recipefeedback.api.domain.model

/** The customer's rating of a recipe (0 = none) and comment. */
data class RecipeRating(
    val recipeId: String,
    val rating: Int,
    val comment: String?,
)
