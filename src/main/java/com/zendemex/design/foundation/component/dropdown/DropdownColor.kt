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
    private val backgroundDefault = Color(0xFFFDFDF6)

    /**
     * Menu background uses the same literal as the private container background, 0xFFFDFDF6.
     */
    val menuBackgroundDefault = Color(0xFFFDFDF6)

    // Items
    private val itemBackgroundDefault = Color(0x00FFFFFF)

    private val itemBackgroundHover = Color(0xFFF1F1EA)

    private val itemBackgroundPressed = Color(0xFFE3E3D8)

    private val itemBackgroundSelectedDefault = Color(0xFFFBDB69)

    private val itemBackgroundSelectedHover = Color(0xFFFFD333)

    private val itemBackgroundSelectedPressed = Color(0xFFFFC800)

    private val itemForegroundDefault = Color(0xFF242424)

    private val itemForegroundDisabled = Color(0xFFC1C1C1)

    private val itemForegroundSelected = Color(0xFF141414)

    private val itemTextDefault = Color(0xFF242424)

    /**
     * Unlike the opaque tokens here, disabled item text has alpha 0x66 (102 of 255, about 40%)
     * over the same RGB as itemForegroundSelected.
     */
    private val itemTextDisabled = Color(0x66141414)

    private val itemTextSelected = Color(0xFF525252)

    val itemBorderFocused = Color(0xFF525252)

    // Button
    val foregroundDefault = Color(0xFF242424)

    val foregroundDisabled = Color(0xFFC1C1C1)

    private val borderDefault = Color(0xFF63635A)

    val borderDisabled = Color(0xFFD4D4C9)

    private val borderFocused = Color(0xFF63635A)

    private val borderHover = Color(0xFF484840)

    val labelInactive = Color(0xFF656565)

    // iOS variant
    private val iosForegroundDefault = Color(0xFF242424)

    private val iosForegroundDisabled = Color(0xFFC1C1C1)

    private val iosForegroundPlaceholder = Color(0xFF656565)

    // Label
    private val labelDefault = Color(0xFF242424)

    val labelDisabled = Color(0xFFC1C1C1)

    // Select button — Positive
    val borderPositiveDefault = Color(0xFF007838)
    val borderPositiveFocused = Color(0xFF02451D)
    private val borderPositiveHover = Color(0xFF035624)
    private val foregroundPositiveDefault = Color(0xFF007838)
    val labelPositiveDefault = Color(0xFF007838)

    // Select button — Negative
    val borderNegativeDefault = Color(0xFFB30000)

    private val borderNegativeFocused = Color(0xFF7C0000)

    private val borderNegativeHover = Color(0xFF970000)

    private val foregroundNegativeDefault = Color(0xFFB30000)

    private val labelNegativeDefault = Color(0xFFB30000)
}
