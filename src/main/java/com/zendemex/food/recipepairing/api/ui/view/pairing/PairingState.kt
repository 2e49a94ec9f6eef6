package com.zendemex.food.recipepairing.api.ui.view.pairing

import com.zendemex.food.recipepairing.api.ui.model.RecipeParingItemUiModel

/** A pairing tile's state as its test tag tells it: position, alpha, selection and shadow. */
data class PairingState(
    val index: Int,
    val alpha: Float,
    val state: RecipeParingItemUiModel.TileState,
    val shadow: Shadow
) {
    enum class Shadow { NONE, SMALL }
}
