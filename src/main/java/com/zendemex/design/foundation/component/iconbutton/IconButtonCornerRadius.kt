package com.zendemex.design.foundation.component.iconbutton

import androidx.compose.ui.unit.dp

/**
 * Corner radius for IconButton component.
 */
internal object IconButtonCornerRadius {
    /** Square variant */
    val Square = 8.dp

    /** Circle variant - fully rounded (large value creates perfect circle) */
    val Circle = 999.dp
}
