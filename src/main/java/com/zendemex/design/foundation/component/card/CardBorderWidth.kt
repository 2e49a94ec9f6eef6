/*
 * Holds card border widths as Compose Dp constants, grouped by card kind and interaction state.
 */
package com.zendemex.design.foundation.component.card

import androidx.compose.ui.unit.dp

// region Tokens
object CardBorderWidth {

    val staticDefault = 1.dp

    // Navigational navigation
    val navigationalDefault = 1.dp
    private val navigationalHover = 1.dp
    /**
     * Focused is 2.dp in both groups. That is double the 1.dp used by default and hover.
     */
    private val navigationalFocused = 2.dp

    // Selectable navigation
    private val selectableDefault = 1.dp
    private val selectableHover = 1.dp
    private val selectableFocused = 2.dp
    /**
     * Selected is 0.dp, the only zero width here.
     */
    private val selectableSelected = 0.dp
    private val selectableDisabled = 1.dp
}

// endregion
