package com.zendemex.core.browsebycategories.widgets.recipeCard.model

import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel

/**
 * The recipe cards of a browse list, in display order, and where the list should scroll to.
 */
data class BrowseRecipeUiModel(
    val editableRecipes: List<EditableRecipeUiModel>,
    val scrollPosition: ScrollPosition,
) {
    companion object {
        val EMPTY = BrowseRecipeUiModel(emptyList(), ScrollPosition.KeepCurrent)
    }
}
