/*
 * Narrows an editable menu list through RecipeModularityFilter when the menu offers recipe
 * variations. shouldHandle scans every browse parent, not only one, for a Course whose variations
 * are non-null. doHandle converts each item to a modularity item and returns the filter's output
 * for the selected variations and courses.
 */
package com.zendemex.features.browsebycategories.domain.provider.handler.editablemenuscreen

import com.zendemex.core.food.recipecustomization.api.domain.filter.RecipeModularityFilter
import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.features.browsebycategories.domain.provider.RootEditableWeekItemsProvider
import com.zendemex.features.browsebycategories.domain.provider.handler.toRecipeModularityItem

internal class DefaultRootRecipeModularityHandler(
    private val recipeModularityFilter: RecipeModularityFilter,
) : RootRecipeModularityHandler() {

    override fun shouldHandle(params: RootEditableWeekItemsProvider.Params) =
        params.menu.categoriesToBrowse.parents.any { parentCategory ->
            parentCategory.parentItems.any { item -> item is Course && item.variations != null }
        }

    override fun doHandle(
        editableMenuItemList: List<EditableMenuItem>,
        params: RootEditableWeekItemsProvider.Params
    ): List<EditableMenuItem> {
        // The filter's output replaces the incoming list instead of being added to it, so any item
        // the filter leaves out is gone from the result.
        return recipeModularityFilter(
            selectedVariation = params.selectedVariations,
            selectedCourses = params.selectedRecipes.selectedCourses,
            items = editableMenuItemList.map { it.toRecipeModularityItem() }
        )
    }

}
