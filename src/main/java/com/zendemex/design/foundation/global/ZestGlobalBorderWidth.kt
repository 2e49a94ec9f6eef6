/*
 * The small width here equals ZestOutline.small; large, at 4dp, is wider than any ZestOutline
 * token.
 */
package com.zendemex.design.foundation.global

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Global border widths.
 */
object ZestGlobalBorderWidth {
    val none: Dp = 0.dp
    val small: Dp = 1.dp
    val large: Dp = 4.dp
}
