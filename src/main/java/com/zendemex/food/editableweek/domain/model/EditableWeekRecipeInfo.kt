package com.zendemex.food.editableweek.domain.model

import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.domain.menu.recipeitem.model.RecipeInfo

/**
 * Common supertype of course and addon items, adding recipeInfo to EditableMenuItem.
 */
interface EditableWeekRecipeInfo : EditableMenuItem {
    val recipeInfo: RecipeInfo
}
