/*
 * Wraps any editable menu item for recipe modularity lists, attaching modularity only to an
 * EditableWeekCourseInfo whose recipeModularity is non-null.
 */
package com.zendemex.features.browsebycategories.domain.provider.handler

import com.zendemex.core.food.recipecustomization.api.domain.model.RecipeModularityListItem
import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.food.editableweek.domain.model.EditableWeekCourseInfo

fun EditableMenuItem.toRecipeModularityItem(): RecipeModularityListItem<EditableMenuItem> {
    // A null recipeModularity and any other item type both fall back to WithoutModularity, so
    // every item maps to exactly one wrapper.
    return when (this) {
        is EditableWeekCourseInfo ->
            this.recipeModularity?.let { RecipeModularityListItem.WithRecipeModularity(this, it) }
                ?: RecipeModularityListItem.WithoutModularity(this)

        else -> RecipeModularityListItem.WithoutModularity(this)
    }
}
