/*
 * Puts the ids of all chosen ingredients, in list order, into a recipe search.
 */
package com.zendemex.cookbookrecipes.filter.ui.category

import com.zendemex.cookbookrecipes.filter.ui.view.MultipleRecipeFilterCategory
import com.zendemex.cookbookrecipes.search.ui.model.ActiveRecipeFiltersUiModel
import com.zendemex.food.recipe.api.domain.model.RecipeSearchQuery
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * Ingredients: a recipe matches when it has all chosen ingredients.
 */
class IngredientsFilterCategory(stringProvider: StringProvider) : MultipleRecipeFilterCategory(stringProvider) {

    override val emptyMessageKey: String = "recipeFilter.category.ingredients.detailsView.empty"

    /**
     * This replaces any ingredients already in query. For example, the id "x" gives ingredients
     * "x", and with none chosen the result is an empty list rather than null.
     */
    override fun applyTo(query: RecipeSearchQuery, filtersList: ActiveRecipeFiltersUiModel): RecipeSearchQuery =
        query.copy(ingredients = filtersList.recipeFilterList.map { it.id })
}
