/*
 * Common contract that lets course and add-on entries be handled alike, adding recipe, tag and
 * selection data to EditableMenuItem.
 */
package com.zendemex.food.editableweek.domain.model

import com.zendemex.core.food.producttags.api.domain.model.ProductTagInfo
import com.zendemex.core.productfooter.api.editable.domain.model.EditableWeekRecipeSelectionInfo
import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.domain.menu.recipeitem.model.RecipeInfo

interface EditableWeekRecipeInfo : EditableMenuItem {
    val recipeInfo: RecipeInfo
    val recipeTagsInfo: List<ProductTagInfo>
    val selection: EditableWeekRecipeSelectionInfo
}
