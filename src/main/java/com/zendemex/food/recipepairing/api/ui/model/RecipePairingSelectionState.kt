package com.zendemex.food.recipepairing.api.ui.model

/** A paired add-on's checkbox tapped: to select or to unselect the add-on at [modularAddonIndex]. */
sealed interface RecipePairingSelectionState {
    val modularAddonIndex: Int

    data class Selected(override val modularAddonIndex: Int) : RecipePairingSelectionState
    data class UnSelected(override val modularAddonIndex: Int) : RecipePairingSelectionState
}
