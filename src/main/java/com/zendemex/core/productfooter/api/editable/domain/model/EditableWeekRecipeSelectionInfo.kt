/*
 * Holds a recipe's local and remote selection state, plus flags that control whether the footer
 * may change the quantity.
 */
package com.zendemex.core.productfooter.api.editable.domain.model

data class EditableWeekRecipeSelectionInfo(
    val local: Selection,
    val remote: Selection,
    val canDecrease: Boolean,
    val canIncrease: Boolean,
    val isInteractionEnabled: Boolean,
) {

    data class Selection(
        val quantity: Int,
        val preselectedQuantity: Int = 0,
    ) {

        /**
         * Computed at construction from quantity, so a copy with a new quantity recomputes it;
         * zero or a negative value counts as unselected.
         */
        val isSelected: Boolean = quantity > 0
    }

    companion object {
        private val EMPTY = EditableWeekRecipeSelectionInfo(
            local = Selection(quantity = 0),
            remote = Selection(quantity = 0),
            canDecrease = false,
            canIncrease = false,
            isInteractionEnabled = false,
        )
    }
}
