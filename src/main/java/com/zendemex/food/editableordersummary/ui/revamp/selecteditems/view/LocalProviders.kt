package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view

import androidx.compose.runtime.compositionLocalOf

// Debounce delay used across the selection UI; defaults to 0L.
val LocalSelectionUIDebounceDelay = compositionLocalOf { SelectionDebounceDelay(0L) }

// Interaction state of the selection UI; defaults to InteractionState(true).
val LocalInteractionState = compositionLocalOf { InteractionState(true) }
