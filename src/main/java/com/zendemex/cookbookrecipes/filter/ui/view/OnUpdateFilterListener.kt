package com.zendemex.cookbookrecipes.filter.ui.view

import com.zendemex.cookbookrecipes.search.ui.model.RecipeFilterUiModel

/**
 * Hears a filter value chosen in a category's details view.
 */
interface OnUpdateFilterListener {
    fun onFilterUpdated(recipeFilter: RecipeFilterUiModel)
}
