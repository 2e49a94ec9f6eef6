/*
 * Groups the Dropdown's color tokens by part: container and menu, list items, the button, an iOS
 * variant, the label, and the positive and negative select-button states. Every token is a fixed
 * ARGB Color, and only the public ones can be read outside this object. Several states repeat the
 * same literal rather than referencing each other, so changing one value does not change its twin.
 */
package com.zendemex.design.foundation.component.dropdown

import androidx.compose.ui.graphics.Color

/**
 * Color tokens for Dropdown component.
 */
internal object DropdownColor {
    // Container
    private val BackgroundDefault = Color(0xFFFDFDF6)

    /**
     * Menu background uses the same literal as the private container background, 0xFFFDFDF6.
     */
    val MenuBackgroundDefault = Color(0xFFFDFDF6)

    // Items
    private val ItemBackgroundDefault = Color(0x00FFFFFF)

    private val ItemBackgroundHover = Color(0xFFF1F1EA)

    private val ItemBackgroundPressed = Color(0xFFE3E3D8)

    private val ItemBackgroundSelectedDefault = Color(0xFFFBDB69)

    private val ItemBackgroundSelectedHover = Color(0xFFFFD333)

    private val ItemBackgroundSelectedPressed = Color(0xFFFFC800)

    private val ItemForegroundDefault = Color(0xFF242424)

    private val ItemForegroundDisabled = Color(0xFFC1C1C1)

    private val ItemForegroundSelected = Color(0xFF141414)

    private val ItemTextDefault = Color(0xFF242424)

    /**
     * Unlike the opaque tokens here, disabled item text has alpha 0x66 (102 of 255, about 40%)
     * over the same RGB as ItemForegroundSelected.
     */
    private val ItemTextDisabled = Color(0x66141414)

    private val ItemTextSelected = Color(0xFF525252)

    val ItemBorderFocused = Color(0xFF525252)

    // Button
    val ForegroundDefault = Color(0xFF242424)

    val ForegroundDisabled = Color(0xFFC1C1C1)

    private val BorderDefault = Color(0xFF63635A)

    val BorderDisabled = Color(0xFFD4D4C9)

    private val BorderFocused = Color(0xFF63635A)

    private val BorderHover = Color(0xFF484840)

    val LabelInactive = Color(0xFF656565)

    // iOS variant
    private val IosForegroundDefault = Color(0xFF242424)

    private val IosForegroundDisabled = Color(0xFFC1C1C1)

    private val IosForegroundPlaceholder = Color(0xFF656565)

    // Label
    private val LabelDefault = Color(0xFF242424)

    val LabelDisabled = Color(0xFFC1C1C1)

    // Select button — Positive
    val BorderPositiveDefault = Color(0xFF007838)
    val BorderPositiveFocused = Color(0xFF02451D)
    private val BorderPositiveHover = Color(0xFF035624)
    private val ForegroundPositiveDefault = Color(0xFF007838)
    val LabelPositiveDefault = Color(0xFF007838)

    // Select button — Negative
    val BorderNegativeDefault = Color(0xFFB30000)

    private val BorderNegativeFocused = Color(0xFF7C0000)

    private val BorderNegativeHover = Color(0xFF970000)

    private val ForegroundNegativeDefault = Color(0xFFB30000)

    private val LabelNegativeDefault = Color(0xFFB30000)
}
