/*
 * Holds the ingredients section, split into shipped and non-shipped lists, each with its own
 * title.
 */
package com.zendemex.features.food.productdetails.ui.model.details

data class IngredientsSectionUiModel(
    val ingredientsTitle: String,
    val shippedIngredientList: List<IngredientUiModel>,
    val nonShippedIngredientsTitle: String,
    val nonShippedIngredientList: List<IngredientUiModel>,
    val servingsHeader: String
) {
    companion object {
        /**
         * All blank; the presenter builds the real one through IngredientsSectionUiModelMapper.
         */
        val EMPTY = IngredientsSectionUiModel("", emptyList(), "", emptyList(), "")
    }
}
