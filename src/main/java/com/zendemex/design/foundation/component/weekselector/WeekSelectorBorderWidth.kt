package com.zendemex.design.foundation.component.weekselector

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Border widths used by week-selector items and strike-outs.
 */
public object WeekSelectorBorderWidth {
    /** 0 dp — week-item border. */
    public val item: Dp = 0.dp

    /** 1 dp — Skipped item's crossout line. */
    public val crossout: Dp = 1.dp
}
