/*
 * Callback for a selection error reporting that a selected item is sold out.
 */
package com.zendemex.core.food.mealselectionfeature.delegates

import com.zendemex.food.mealselection.model.SelectionError

interface SoldOutConfirmationDelegate {
    fun onSoldOutConfirmationError(selectionError: SelectionError.SoldOut)
}
