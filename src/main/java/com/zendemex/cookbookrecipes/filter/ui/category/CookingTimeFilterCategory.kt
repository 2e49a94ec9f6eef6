/*
 * Narrows a recipe search to a maximum preparation time, taken from the value of the first chosen
 * filter, and defines bounds of 10 to 60 minutes in steps of 5.
 */
package com.zendemex.cookbookrecipes.filter.ui.category

import com.zendemex.cookbookrecipes.filter.ui.view.SingleRecipeFilterCategory
import com.zendemex.cookbookrecipes.search.ui.model.ActiveRecipeFiltersUiModel
import com.zendemex.food.recipe.api.domain.model.RecipeSearchQuery
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * The most preparation time, in minutes.
 */
class CookingTimeFilterCategory(stringProvider: StringProvider) : SingleRecipeFilterCategory(stringProvider) {

    override val nonEmptyMessageKey: String = "recipeFilter.category.cookingTime.detailsView.nonEmpty"

    /**
     * Only the first filter counts: a filter with value 30 gives 30, and with none chosen
     * maxPrepTimeMinutes is null.
     */
    override fun applyTo(query: RecipeSearchQuery, filtersList: ActiveRecipeFiltersUiModel): RecipeSearchQuery =
        query.copy(maxPrepTimeMinutes = filtersList.recipeFilterList.firstOrNull()?.value)

    companion object {
        const val MIN_MINUTES = 10
        const val MAX_MINUTES = 60
        const val STEP_MINUTES = 5
    }
}
