package com.zendemex.features.food.autosave.domain.component

import com.zendemex.food.mealselection.domain.SelectionState

/**
 * Whether a selection result is one that auto-save saves.
 */
interface AutoSaveValidator {
    fun isValid(state: SelectionState): Boolean
}
