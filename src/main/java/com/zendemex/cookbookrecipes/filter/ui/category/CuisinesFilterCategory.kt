/*
 * Puts the ids of all chosen cuisines, in list order, into a recipe search.
 */
package com.zendemex.cookbookrecipes.filter.ui.category

import com.zendemex.cookbookrecipes.filter.ui.view.MultipleRecipeFilterCategory
import com.zendemex.cookbookrecipes.search.ui.model.ActiveRecipeFiltersUiModel
import com.zendemex.food.recipe.api.domain.model.RecipeSearchQuery
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * Cuisines: a recipe of any chosen cuisine matches.
 */
class CuisinesFilterCategory(stringProvider: StringProvider) : MultipleRecipeFilterCategory(stringProvider) {

    override val emptyMessageKey: String = "recipeFilter.category.cuisines.detailsView.empty"

    /**
     * This replaces any cuisines already in query. For example, ids "a" and "b" give cuisines "a"
     * and "b", and with none chosen the result is an empty list, not null.
     */
    override fun applyTo(query: RecipeSearchQuery, filtersList: ActiveRecipeFiltersUiModel): RecipeSearchQuery =
        query.copy(cuisines = filtersList.recipeFilterList.map { it.id })
}
