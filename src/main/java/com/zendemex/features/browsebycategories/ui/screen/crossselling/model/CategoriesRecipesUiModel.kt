/*
 * Holds the recipes shown on the cross-selling screen, grouped by subcategory, together with how
 * the list should scroll when it is shown.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.model

import com.zendemex.core.browsebycategories.widgets.recipeCard.model.ScrollPosition
import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel

data class CategoriesRecipesUiModel(
    val subcategories: List<SubcategoryUiModel>,
    val scrollPosition: ScrollPosition
) {

    companion object {
        /**
         * A starting value with no subcategories that leaves the scroll position where it is.
         */
        private val EMPTY = CategoriesRecipesUiModel(
            subcategories = emptyList(),
            scrollPosition = ScrollPosition.KeepCurrent
        )
    }

    data class SubcategoryUiModel(
        val subcategoryId: String,
        val name: String,
        val editableRecipes: List<EditableRecipeUiModel>
    )
}
