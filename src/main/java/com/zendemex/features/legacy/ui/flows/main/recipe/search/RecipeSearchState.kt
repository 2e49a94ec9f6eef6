package com.zendemex.features.legacy.ui.flows.main.recipe.search

import com.zendemex.food.recipe.api.domain.model.Recipe

/**
 * The recipe search: the recipes found for the last search and how many match in all.
 */
data class RecipeSearchState(
    val recipes: List<Recipe> = emptyList(),
    val total: Int = 0,
    val isLoading: Boolean = false,
    val hasSearched: Boolean = false,
    val errorMessage: String? = null,
)
