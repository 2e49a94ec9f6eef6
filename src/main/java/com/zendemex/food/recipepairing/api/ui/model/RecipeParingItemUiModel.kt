package com.zendemex.food.recipepairing.api.ui.model

import com.zendemex.core.food.recipesurcharge.api.ui.model.SurchargeUiModel

/**
 * One add-on paired with a recipe: [index] is its modular add-on index, which a checkbox tap hands on.
 */
data class RecipeParingItemUiModel(
    val index: Int,
    val recipeId: String,
    val title: String,
    val imageUrl: String?,
    val surchargeUiModel: SurchargeUiModel,
    val tileState: TileState,
    val tileAlpha: Float
) {
    enum class TileState { SELECTED, SELECTED_DISABLED, UN_SELECTED, UN_SELECTED_DISABLED }
}
