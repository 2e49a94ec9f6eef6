/*
 * Defines fixed link colors for three variants, brand, dark and light, each with foreground states
 * and a focus border. Only the brand default, pressed and disabled foregrounds can be read outside
 * the object.
 */
package com.zendemex.design.foundation.component.link

import androidx.compose.ui.graphics.Color

/**
 * Color tokens for Zest Link component.
 *
 */
internal object LinkColor {
    // Brand Variant Colors
    val brandForegroundDefault = Color(0xFF141414)
    private val BrandForegroundHover = Color(0xFF525252)
    val brandForegroundPressed = Color(0xFF343434)
    /**
     * Brand disabled takes the default color 0x141414 with alpha byte 0x66 (102 of 255, about 40%)
     * rather than a separate grey.
     */
    val brandForegroundDisabled = Color(0x66141414)
    private val BrandBorderFocused = Color(0xFF141414)

    // Dark Variant Colors
    private val DarkForegroundDefault = Color(0xFF242424)
    private val DarkForegroundHover = Color(0xFF454545)
    private val DarkForegroundPressed = Color(0xFF656565)
    private val DarkForegroundDisabled = Color(0xFFC1C1C1)
    private val DarkBorderFocused = Color(0xFF656565)

    // Light Variant Colors
    private val LightForegroundDefault = Color(0xFFFFFFFF)
    private val LightForegroundHover = Color(0xFFE0E0E0)
    private val LightForegroundPressed = Color(0xFF656565)
    private val LightForegroundDisabled = Color(0xFF454545)
    private val LightBorderFocused = Color(0xFFC1C1C1)
}
