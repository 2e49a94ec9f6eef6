package com.zendemex.design.component.badge

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Badge sizes: the minimum height (and width) and the text size.
 */
enum class BadgeSize(val minSize: Dp, val fontSize: TextUnit) {
    ExtraSmall(minSize = 16.dp, fontSize = 10.sp),
    Small(minSize = 20.dp, fontSize = 12.sp),
    Medium(minSize = 24.dp, fontSize = 14.sp),
}
