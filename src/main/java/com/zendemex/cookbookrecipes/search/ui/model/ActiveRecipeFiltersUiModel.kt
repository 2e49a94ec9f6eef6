package com.zendemex.cookbookrecipes.search.ui.model

/**
 * The filters chosen in one category; a category's strategy decides how a new choice changes them.
 */
data class ActiveRecipeFiltersUiModel(
    val recipeFilterList: MutableList<RecipeFilterUiModel> = mutableListOf(),
)
