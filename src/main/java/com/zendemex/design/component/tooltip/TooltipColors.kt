package com.zendemex.design.component.tooltip

import androidx.compose.ui.graphics.Color

/**
 * A tooltip's surface and text colours.
 */
public data class TooltipColors(
    val backgroundColor: Color,
    val textColor: Color,
)
