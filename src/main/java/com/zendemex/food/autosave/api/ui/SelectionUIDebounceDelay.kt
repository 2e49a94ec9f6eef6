package com.zendemex.food.autosave.api.ui

/**
 * How long a selection control ignores taps after one went through, so a quick double tap does not
 * change the selection twice ([timeInMillis] 0 = no debounce).
 */
data class SelectionUIDebounceDelay(val timeInMillis: Long)
