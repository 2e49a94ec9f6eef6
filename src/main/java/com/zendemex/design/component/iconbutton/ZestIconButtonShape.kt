package com.zendemex.design.component.iconbutton

import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.component.iconbutton.IconButtonCornerRadius

/**
 * The outline of a [ZestIconButton]: a rounded [Square] or a [Circle].
 */
enum class ZestIconButtonShape(val cornerRadius: Dp) {
    Square(IconButtonCornerRadius.Square),
    Circle(IconButtonCornerRadius.Circle),
}
