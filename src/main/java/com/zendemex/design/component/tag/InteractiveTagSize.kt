package com.zendemex.design.component.tag

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Interactive tag sizes: minimum height and inner padding.
 */
enum class InteractiveTagSize(val minHeight: Dp, val horizontalPadding: Dp) {
    Small(minHeight = 32.dp, horizontalPadding = 12.dp),
    Medium(minHeight = 40.dp, horizontalPadding = 16.dp),
}
