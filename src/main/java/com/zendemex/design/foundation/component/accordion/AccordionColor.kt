package com.zendemex.design.foundation.component.accordion

import androidx.compose.ui.graphics.Color

object AccordionColor {
    /**
     * The literal has no alpha byte, so alpha is 0 and this white is fully transparent.
     */
    private val BackgroundDefault = Color(0xFFFFFF)
    private val BackgroundHover = Color(0xFFF1F1EA)
    val BackgroundPressed = Color(0xFFE3E3D8)
    val BorderFocused = Color(0xFF141414)
    val ForegroundDefault = Color(0xFF242424)
    val IconBackgroundDefault = Color(0xFF141414)
    val IconBorderDefault = Color(0xFF141414)
    val IconDefault = Color(0xFF141414)
    val IconFilledDefault = Color(0xFFFFFFFF)
}
