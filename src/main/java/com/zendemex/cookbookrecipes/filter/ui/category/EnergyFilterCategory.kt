/*
 * Narrows a recipe search to a maximum energy, taken from the value of the first chosen filter,
 * and defines bounds of 300 to 900 kcal in steps of 50.
 */
package com.zendemex.cookbookrecipes.filter.ui.category

import com.zendemex.cookbookrecipes.filter.ui.view.SingleRecipeFilterCategory
import com.zendemex.cookbookrecipes.search.ui.model.ActiveRecipeFiltersUiModel
import com.zendemex.food.recipe.api.domain.model.RecipeSearchQuery
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * The most energy per serving, in kcal.
 */
class EnergyFilterCategory(stringProvider: StringProvider) : SingleRecipeFilterCategory(stringProvider) {

    /**
     * Unlike cooking time, energy sets its own summary key for when nothing is chosen.
     */
    override val emptyMessageKey: String = "recipeFilter.category.energy.detailsView.empty"

    override val nonEmptyMessageKey: String = "recipeFilter.category.energy.detailsView.nonEmpty"

    /**
     * Only the first filter counts: a value of 450 gives 450, and with none chosen maxCalories is
     * null.
     */
    override fun applyTo(query: RecipeSearchQuery, filtersList: ActiveRecipeFiltersUiModel): RecipeSearchQuery =
        query.copy(maxCalories = filtersList.recipeFilterList.firstOrNull()?.value)

    companion object {
        const val MIN_KCAL = 300
        const val MAX_KCAL = 900
        const val STEP_KCAL = 50
    }
}
