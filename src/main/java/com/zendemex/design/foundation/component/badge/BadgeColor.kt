package com.zendemex.design.foundation.component.badge

import androidx.compose.ui.graphics.Color

object BadgeColor {
    /**
     * Every background variant below shares this border and foreground.
     */
    val Border = Color(0xFFFDFDF6)
    val Foreground = Color(0xFFFFFFFF)
    val InfoBackground = Color(0xFF00178C)
    val NegativeBackground = Color(0xFFB30000)
    val NeutralBackground = Color(0xFF242424)
    val PositiveBackground = Color(0xFF007838)
    val RewardBackground = Color(0xFF3DB2CF)
    val WarningBackground = Color(0xFFCE4500)
}
