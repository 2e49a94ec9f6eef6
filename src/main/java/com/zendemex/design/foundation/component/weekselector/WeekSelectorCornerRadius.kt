package com.zendemex.design.foundation.component.weekselector

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Corner radii used by week-selector components.
 */
public object WeekSelectorCornerRadius {
    /** 8 dp — week-item corner radius. */
    public val item: Dp = 8.dp
}
