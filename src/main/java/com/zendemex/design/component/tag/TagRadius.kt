package com.zendemex.design.component.tag

import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.ZestCornerRadius

/**
 * The corner radius of a tag.
 */
enum class TagRadius(val radius: Dp) {
    Small(ZestCornerRadius.small),
    Pill(ZestCornerRadius.full),
}
