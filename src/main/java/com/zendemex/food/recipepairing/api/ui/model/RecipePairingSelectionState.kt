package com.zendemex.food.recipepairing.api.ui.model

/**
 * A tap on a pairing tile's checkbox: the modular add-on at [modularAddonIndex] is now selected or
 * unselected.
 */
sealed class RecipePairingSelectionState {
    abstract val modularAddonIndex: Int

    data class Selected(override val modularAddonIndex: Int) : RecipePairingSelectionState()
    data class UnSelected(override val modularAddonIndex: Int) : RecipePairingSelectionState()
}
