package com.zendemex.design.foundation.component.numberstepper

import androidx.compose.ui.graphics.Color

/**
 * Color tokens for Number Stepper component.
 *
 */
internal object NumberStepperColor {
    // Button Colors - Background
    val backgroundDefault = Color(0xFFF1F1EA)
    val backgroundHover = Color(0xFFE3E3D8)
    /**
     * Same as backgroundDefault; only hover changes the button background.
     */
    val backgroundPressed = Color(0xFFF1F1EA)
    /**
     * Alpha 0x00 is fully transparent, so a disabled button shows whatever lies behind it.
     */
    val backgroundDisabled = Color(0x00FFFFFF)

    // Button Colors - Border
    val borderDefault = Color(0xFF141414)
    private val borderFocused = Color(0xFF141414)
    val borderDisabled = Color(0x66141414)

    // Button Colors - Foreground
    val foregroundDefault = Color(0xFF141414)
    val foregroundDisabled = Color(0x66141414)

    // Value Input Colors
    val labelForeground = Color(0xFF242424)
    val labelBackgroundDefault = Color(0x00FFFFFF)
    val labelBorder = Color(0xFF141414)
}
