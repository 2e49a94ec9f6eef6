package com.zendemex.cookbookrecipes.search.ui.model

import com.zendemex.cookbookrecipes.filter.ui.view.AbstractRecipeFilterCategoryStrategy
import com.zendemex.food.recipe.api.domain.model.RecipeSearchQuery

/**
 * The filters of a recipe search: the chosen filters of each category (kept by the category's strategy)
 * and the Thermomix switch.
 */
class RecipeSearchFilters(val categories: List<AbstractRecipeFilterCategoryStrategy>) {

    private val selected = categories.associateWith { ActiveRecipeFiltersUiModel() }

    var thermomixOnly: Boolean = false

    fun selectedIn(category: AbstractRecipeFilterCategoryStrategy): ActiveRecipeFiltersUiModel = selected.getValue(category)

    /** Applies a choice made in [category]'s details. */
    fun update(category: AbstractRecipeFilterCategoryStrategy, filter: RecipeFilterUiModel) {
        category.updateSelectedFilterList(selectedIn(category), filter)
    }

    fun clear(category: AbstractRecipeFilterCategoryStrategy) {
        selectedIn(category).recipeFilterList.clear()
    }

    /** [query] narrowed by every category's chosen filters and the Thermomix switch. */
    fun applyTo(query: RecipeSearchQuery): RecipeSearchQuery =
        categories.fold(query.copy(thermomixOnly = thermomixOnly)) { narrowed, category ->
            category.applyTo(narrowed, selectedIn(category))
        }

    /** The chosen filters as one label for tracking, e.g. "Up to 30 min|Italian, Mexican". */
    fun label(): String = categories.map { it.getMessage(selectedIn(it)) }.filter { it.isNotEmpty() }.joinToString("|")
}
