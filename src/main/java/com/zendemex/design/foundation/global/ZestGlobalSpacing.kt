package com.zendemex.design.foundation.global

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Global spacing values that the spacing tokens map onto.
 */
object ZestGlobalSpacing {
    val extraSmall: Dp = 4.dp
    val small_2: Dp = 12.dp
}
