package com.zendemex.design.foundation.component.tooltip

import androidx.compose.ui.graphics.Color

/**
 * Colours of the tooltip: dark and light surfaces with their text.
 */
public object TooltipColor {
    public val darkBackground: Color = Color(0xFF242424)
    public val darkForeground: Color = Color(0xFFFFFFFF)
    public val lightBackground: Color = Color(0xFFFFFFFF)
    public val lightForeground: Color = Color(0xFF242424)
}
