package com.zendemex.design.component.badge

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.component.badge.BadgeColor

/**
 * Badge defaults: the negative badge colours and the icon badge size.
 */
object BadgeDefaults {
    val contentColor: Color = BadgeColor.foreground
    val containerColor: Color = BadgeColor.negativeBackground
    val badgeSize: Dp = 16.dp
}
