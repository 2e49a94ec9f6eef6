package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view

import androidx.compose.ui.unit.dp

/**
 * Single-character badges get the narrower horizontal padding.
 */
internal object BadgeSpacing {
    val SingleCharacterPaddingX = 4.dp
    val MultiCharacterPaddingX = 8.dp
}
