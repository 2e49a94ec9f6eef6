package com.zendemex.cookbookrecipes.filter.ui.view

import com.zendemex.cookbookrecipes.search.ui.model.ActiveRecipeFiltersUiModel
import com.zendemex.cookbookrecipes.search.ui.model.RecipeFilterUiModel
import com.zendemex.food.recipe.api.domain.model.RecipeSearchQuery
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * The rules of one filter category: how a choice changes its chosen filters, how the chosen filters are
 * summed up on the master view, and what they add to a recipe search.
 */
abstract class AbstractRecipeFilterCategoryStrategy(protected val stringProvider: StringProvider) {

    abstract fun updateSelectedFilterList(selectedFilterList: ActiveRecipeFiltersUiModel, recipeFilter: RecipeFilterUiModel)

    /** The key of the summary shown while nothing is chosen. */
    abstract val emptyMessageKey: String

    /** The summary of [filtersList], which holds at least one filter. */
    abstract fun getSelectedFiltersMessage(filtersList: ActiveRecipeFiltersUiModel): String

    /** [query] narrowed by [filtersList]. */
    abstract fun applyTo(query: RecipeSearchQuery, filtersList: ActiveRecipeFiltersUiModel): RecipeSearchQuery

    /** The summary for the master view: empty when nothing is chosen. */
    fun getMessage(filtersList: ActiveRecipeFiltersUiModel): String =
        if (filtersList.recipeFilterList.isEmpty()) "" else getSelectedFiltersMessage(filtersList)
}
