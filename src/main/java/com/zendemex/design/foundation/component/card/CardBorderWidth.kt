package com.zendemex.design.foundation.component.card

import androidx.compose.ui.unit.dp

// region Tokens
object CardBorderWidth {

    val StaticDefault = 1.dp

    // Navigational navigation
    val NavigationalDefault = 1.dp
    private val NavigationalHover = 1.dp
    /**
     * Focus doubles the width from 1 dp to 2 dp; hover keeps the default width.
     */
    private val NavigationalFocused = 2.dp

    // Selectable navigation
    private val SelectableDefault = 1.dp
    private val SelectableHover = 1.dp
    private val SelectableFocused = 2.dp
    private val SelectableSelected = 0.dp
    private val SelectableDisabled = 1.dp
}

// endregion
