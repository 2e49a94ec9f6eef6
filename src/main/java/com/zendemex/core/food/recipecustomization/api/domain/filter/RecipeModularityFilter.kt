package com.zendemex.core.food.recipecustomization.api.domain.filter

import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityListItem
import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityState
import com.zendemex.core.food.recipecustomization.api.domain.provider.SelectedVariationProvider
import com.zendemex.domain.menu.selection.model.SelectedCourse

/**
 * Keeps one course of each variation group, the variation that counts as picked (see
 * [SelectedVariationProvider]); items outside any group are all kept, in their order.
 */
class RecipeModularityFilter(
    private val selectedVariationProvider: SelectedVariationProvider
) {
    operator fun <T> invoke(
        selectedVariation: RecipeModularityState,
        selectedCourses: List<SelectedCourse>,
        items: List<RecipeModularityListItem<T>>
    ): List<T> = items.mapNotNull { listItem ->
        when (listItem) {
            is RecipeModularityListItem.WithoutModularity -> listItem.item
            is RecipeModularityListItem.WithRecipeModularity -> {
                val picked = selectedVariationProvider(listItem.info.courseModularity, selectedVariation, selectedCourses)
                listItem.item.takeIf { picked.courseIndex == listItem.info.courseIndex }
            }
        }
    }
}
