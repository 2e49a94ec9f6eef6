/*
 * Reports RECIPE_CARD as the lazy list content type for every index whose item is an
 * EditableRecipeUiModel.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.composable

import com.zendemex.food.editableweek.ui.model.EditableRecipeUiModel

internal class ParentCategoryRecipeCardContentType(
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // The result of the cast is discarded, but any other item type throws ClassCastException.
        items[index] as EditableRecipeUiModel
        return ContentType.RECIPE_CARD
    }
}
