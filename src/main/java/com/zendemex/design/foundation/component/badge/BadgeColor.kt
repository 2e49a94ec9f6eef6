/*
 * Lists badge colors as constants: one border color, one foreground color, and a separate
 * background color for each status kind, from info to warning.
 */
package com.zendemex.design.foundation.component.badge

import androidx.compose.ui.graphics.Color

object BadgeColor {
    val border = Color(0xFFFDFDF6)
    val foreground = Color(0xFFFFFFFF)
    val infoBackground = Color(0xFF00178C)
    val negativeBackground = Color(0xFFB30000)
    val neutralBackground = Color(0xFF242424)
    val positiveBackground = Color(0xFF007838)
    val rewardBackground = Color(0xFF3DB2CF)
    val warningBackground = Color(0xFFCE4500)
}
