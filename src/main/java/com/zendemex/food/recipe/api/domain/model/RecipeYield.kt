package com.zendemex.food.recipe.api.domain.model

/**
 * The amounts of the ingredients for [yields] servings.
 */
data class RecipeYield(
    val yields: Int,
    val ingredients: List<YieldIngredient>?,
)
