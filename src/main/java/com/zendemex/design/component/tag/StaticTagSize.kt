package com.zendemex.design.component.tag

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Static tag sizes: minimum height and inner padding.
 */
enum class StaticTagSize(val minHeight: Dp, val horizontalPadding: Dp, val verticalPadding: Dp) {
    ExtraSmall(minHeight = 20.dp, horizontalPadding = 4.dp, verticalPadding = 2.dp),
    Small(minHeight = 24.dp, horizontalPadding = 8.dp, verticalPadding = 2.dp),
}
