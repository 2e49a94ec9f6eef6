/*
 * Holds a minimum height and horizontal and vertical padding for each pill size; all three grow
 * from Small to Large.
 */
package com.zendemex.design.component.pill

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Pill sizes: the minimum height and the inner padding.
 */
enum class Size(val minHeight: Dp, val horizontalPadding: Dp, val verticalPadding: Dp) {
    Small(minHeight = 24.dp, horizontalPadding = 8.dp, verticalPadding = 2.dp),
    Default(minHeight = 32.dp, horizontalPadding = 12.dp, verticalPadding = 4.dp),
    Large(minHeight = 40.dp, horizontalPadding = 16.dp, verticalPadding = 8.dp),
}
