package com.zendemex.food.autosave.api.domain.model

import com.zendemex.food.mealselection.model.SelectionError

/**
 * What the customer is told (a toast) after a selection change.
 */
sealed class SelectionEvent {
    /** The change is in the selection (saved, or waiting for enough meals to be saved). */
    data object Selected : SelectionEvent()

    /** Saving the change failed; the selection went back to the saved one. */
    data object SavedError : SelectionEvent()

    /** The change was refused. */
    data class Error(val selectionError: SelectionError) : SelectionEvent()
}
