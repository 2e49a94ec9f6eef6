/*
 * Narrows the editable-menu items through RecipeModularityFilter, using the currently selected
 * courses and selected variations. shouldHandle returns false for every params.
 */
package com.zendemex.features.browsebycategories.domain.provider.handler.categoryscreen

import com.zendemex.core.food.recipecustomization.api.domain.filter.RecipeModularityFilter
import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.features.browsebycategories.domain.provider.CategoryEditableWeekItemsProvider
import com.zendemex.features.browsebycategories.domain.provider.handler.toRecipeModularityItem

internal class DefaultCategoryRecipeModularityHandler(
    private val recipeModularityFilter: RecipeModularityFilter
) : CategoryRecipeModularityHandler() {

    override fun shouldHandle(params: CategoryEditableWeekItemsProvider.Params): Boolean {
        return false
    }

    override fun doHandle(
        editableMenuItemList: List<EditableMenuItem>,
        params: CategoryEditableWeekItemsProvider.Params
    ): List<EditableMenuItem> {
        val selectedMeals = params.selectedRecipes.selectedCourses
        val selectedVariationsMeals = params.selectedVariations

        // Each item is converted with toRecipeModularityItem before filtering. The filter's output
        // is returned as is, so its order and contents are decided entirely by the filter.
        return recipeModularityFilter.invoke(
            selectedVariation = selectedVariationsMeals,
            selectedCourses = selectedMeals,
            items = editableMenuItemList.map { it.toRecipeModularityItem() }
        )
    }
}
