/*
 * Base strategy for filter categories that hold exactly one active filter. Choosing a filter
 * replaces whatever was in the active list. The summary is built by formatting that single
 * filter's value into the string named by the subclass's nonEmptyMessageKey.
 */
package com.zendemex.cookbookrecipes.filter.ui.view

import com.zendemex.cookbookrecipes.search.ui.model.ActiveRecipeFiltersUiModel
import com.zendemex.cookbookrecipes.search.ui.model.RecipeFilterUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

abstract class SingleRecipeFilterCategory(stringProvider: StringProvider) :
    AbstractRecipeFilterCategoryStrategy(stringProvider) {

    override fun updateSelectedFilterList(
        selectedFilterList: ActiveRecipeFiltersUiModel,
        recipeFilter: RecipeFilterUiModel
    ) {
        // Clearing before adding keeps the list at one entry, so each new choice replaces the
        // previous one.
        selectedFilterList.recipeFilterList.clear()
        selectedFilterList.recipeFilterList.add(recipeFilter)
    }

    override val emptyMessageKey: String = "recipeFilter.category.cookingTime.detailsView.empty"

    protected abstract val nonEmptyMessageKey: String

    /**
     * Reads index 0, so the caller must pass a non-empty list; an empty one throws
     * IndexOutOfBoundsException.
     */
    override fun getSelectedFiltersMessage(filtersList: ActiveRecipeFiltersUiModel): String {
        return stringProvider.getString(
            nonEmptyMessageKey,
            filtersList.recipeFilterList[0].value,
        )
    }

    companion object
}
