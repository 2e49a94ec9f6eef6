package com.zendemex.design.foundation

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Corner radius tokens. [full] is larger than half of any component height, so corners become
 * fully round.
 */
public object ZestCornerRadius {
    public val none: Dp = 0.dp
    public val small: Dp = 4.dp
    public val medium: Dp = 8.dp
    public val large: Dp = 12.dp
    public val extraLarge: Dp = 16.dp
    public val full: Dp = 999.dp
}
