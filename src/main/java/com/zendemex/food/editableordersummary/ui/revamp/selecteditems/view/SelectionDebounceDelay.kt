/*
 * Holds a selection debounce delay as a duration in milliseconds.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view

data class SelectionDebounceDelay(
    val timeInMillis: Long
)
