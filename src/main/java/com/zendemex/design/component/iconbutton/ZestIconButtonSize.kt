package com.zendemex.design.component.iconbutton

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The sizes of a [ZestIconButton]: the side of its touch area and of the icon inside it.
 */
enum class ZestIconButtonSize(val containerSize: Dp, val iconSize: Dp) {
    Small(containerSize = 32.dp, iconSize = 16.dp),
    Medium(containerSize = 40.dp, iconSize = 24.dp),
}
