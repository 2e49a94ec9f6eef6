/*
 * Border width tokens; ZestBorderStroke draws both of its strokes at the small width.
 */
package com.zendemex.design.foundation

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Outline (border width) tokens.
 */
public object ZestOutline {
    public val none: Dp = 0.dp
    public val small: Dp = 1.dp
    public val medium: Dp = 2.dp
}
