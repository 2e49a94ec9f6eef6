package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view

import androidx.compose.ui.unit.dp

/**
 * File-private; single-character badges get the narrower horizontal padding.
 */
private object BadgeSpacing {
    val SingleCharacterPaddingX = 4.dp
    val MultiCharacterPaddingX = 8.dp
}
