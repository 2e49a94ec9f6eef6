/*
 * Defines fixed Compose colors for an input field, grouped by part (label, hint, text, border,
 * cursor, icon, background) and by state (default, negative, positive, focused, disabled,
 * read-only, hover). Internal members can be read anywhere in the module, but private ones only
 * inside this object.
 */
package com.zendemex.design.foundation.component.inputfield

import androidx.compose.ui.graphics.Color

/**
 * Color tokens for Zest InputField component.
 *
 */
internal object InputFieldColor {
    // Label Colors - Active
    val labelActiveNegativeDefault = Color(0xFFB30000)
    /**
     * The positive value 0xFF007838 matches the hint, border and icon positive defaults. The
     * negative value 0xFFB30000 matches them as well.
     */
    val labelActivePositiveDefault = Color(0xFF007838)
    val labelActiveDefault = Color(0xFF242424)
    private val labelActiveDisabled = Color(0xFFC1C1C1)
    private val labelActiveReadOnly = Color(0xFF656565)

    // Label Colors - Inactive
    val labelInactiveDefault = Color(0xFF656565)
    val labelInactiveDisabled = Color(0xFFC1C1C1)
    /**
     * The ios-prefixed tokens are private, so no code outside this object reads them.
     */
    private val iosLabelInactiveDefault = Color(0xFF242424)
    private val iosLabelInactiveDisabled = Color(0xFFC1C1C1)

    // Hint Colors
    val hintDefault = Color(0xFF242424)
    val hintNegativeDefault = Color(0xFFB30000)
    val hintDisabled = Color(0xFFC1C1C1)
    val hintPositiveDefault = Color(0xFF007838)
    private val hintReadOnly = Color(0xFF656565)
    private val iosPlaceholderDefault = Color(0xFF656565)
    private val iosPlaceholderDisabled = Color(0xFFC1C1C1)

    // Text Colors
    val textDefault = Color(0xFF242424)
    val textDisabled = Color(0xFFC1C1C1)
    private val textReadOnly = Color(0xFF656565)

    // Border Colors
    val borderDefault = Color(0xFF63635A)
    private val borderHover = Color(0xFF484840)
    val borderNegativeDefault = Color(0xFFB30000)
    val borderNegativeFocused = Color(0xFF7C0000)
    private val borderNegativeHover = Color(0xFF970000)
    val borderPositiveDefault = Color(0xFF007838)
    val borderPositiveFocused = Color(0xFF02451D)
    private val borderPositiveHover = Color(0xFF035624)
    /**
     * The focused border has the same value as borderDefault, so the neutral state shows no color
     * change on focus. Only the negative and positive borders darken when focused.
     */
    val borderFocused = Color(0xFF63635A)
    /**
     * The disabled border uses 0xFFD4D4C9 rather than the 0xFFC1C1C1 shared by the other disabled
     * tokens.
     */
    val borderDisabled = Color(0xFFD4D4C9)
    private val borderReadOnly = Color(0xFF63635A)

    // Cursor Color
    val cursor = Color(0xFF454545)

    // Icon Colors
    val iconDefault = Color(0xFF242424)
    val iconNegativeDefault = Color(0xFFB30000)
    private val iconReadOnly = Color(0xFF656565)
    val iconPositiveDefault = Color(0xFF007838)
    val iconDisabled = Color(0xFFC1C1C1)

    // Background Colors
    private val backgroundDefault = Color(0xFFFDFDF6)
}
