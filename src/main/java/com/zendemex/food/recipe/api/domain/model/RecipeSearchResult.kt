package com.zendemex.food.recipe.api.domain.model

/**
 * One page of a recipe search: its recipes and how many recipes match in all.
 */
data class RecipeSearchResult(
    val recipes: List<Recipe>,
    val total: Int,
)
