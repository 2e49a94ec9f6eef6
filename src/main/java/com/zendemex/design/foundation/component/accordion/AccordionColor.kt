/*
 * Holds the accordion's fixed colors as Compose Color constants, created once on first access,
 * with the pressed, focus, foreground and icon colors public and both background colors private.
 */
package com.zendemex.design.foundation.component.accordion

import androidx.compose.ui.graphics.Color

object AccordionColor {
    private val backgroundDefault = Color(0xFFFFFF)
    private val backgroundHover = Color(0xFFF1F1EA)
    val backgroundPressed = Color(0xFFE3E3D8)
    val borderFocused = Color(0xFF141414)
    val foregroundDefault = Color(0xFF242424)
    val iconBackgroundDefault = Color(0xFF141414)
    val iconBorderDefault = Color(0xFF141414)
    val iconDefault = Color(0xFF141414)
    val iconFilledDefault = Color(0xFFFFFFFF)
}
