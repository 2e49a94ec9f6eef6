package com.zendemex.cookbookrecipes.filter.ui.view

import com.zendemex.cookbookrecipes.search.ui.model.ActiveRecipeFiltersUiModel
import com.zendemex.cookbookrecipes.search.ui.model.RecipeFilterUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * Categories of listed options that can be combined: choosing an option adds it, choosing it again takes
 * it away.
 */
abstract class MultipleRecipeFilterCategory(stringProvider: StringProvider) :
    AbstractRecipeFilterCategoryStrategy(stringProvider) {

    override fun updateSelectedFilterList(selectedFilterList: ActiveRecipeFiltersUiModel, recipeFilter: RecipeFilterUiModel) {
        val list = selectedFilterList.recipeFilterList
        if (!list.removeAll { it.id == recipeFilter.id }) list.add(recipeFilter)
    }

    override fun getSelectedFiltersMessage(filtersList: ActiveRecipeFiltersUiModel): String =
        filtersList.recipeFilterList.joinToString(", ") { it.name }
}
