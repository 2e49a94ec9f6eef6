package com.zendemex.design.foundation.component.tooltip

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Inner padding of the tooltip.
 */
public object TooltipSpacing {
    public val paddingX: Dp = 12.dp
    public val paddingY: Dp = 8.dp
}
