package com.zendemex.design.foundation.component.tooltip

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Corner radius of the tooltip.
 */
public object TooltipCornerRadius {
    public val default: Dp = 8.dp
}
