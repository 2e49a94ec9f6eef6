package com.zendemex.design.foundation.component.iconbutton

import androidx.compose.ui.unit.dp

/**
 * Corner radius for IconButton component.
 */
internal object IconButtonCornerRadius {
    /** square variant */
    val square = 8.dp

    /** circle variant - fully rounded (large value creates perfect circle) */
    val circle = 999.dp
}
