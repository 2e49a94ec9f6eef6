/*
 * Supplies IconButton color tokens for each pairing of tone (brand, neutral, negative) and
 * emphasis (primary, secondary, tertiary), split into foreground, background and border per
 * interaction state. Primary sets have a filled default background, secondary sets add border
 * tokens, and tertiary sets have neither a default background nor a border. All values are fixed
 * ARGB Colors, and shared values are repeated literals rather than references, so editing one
 * state never updates another.
 */
package com.zendemex.design.foundation.component.iconbutton

import androidx.compose.ui.graphics.Color

/**
 * Color tokens for IconButton component.
 */

internal object IconButtonColor {
    // ================================================================
    // BRAND PRIMARY COLORS
    // ================================================================

    val brandPrimaryBackgroundDefault = Color(0xFF141414)

    private val brandPrimaryBackgroundHover = Color(0xFF343434)

    val brandPrimaryBackgroundPressed = Color(0xFF525252)

    val brandPrimaryForegroundDefault = Color(0xFFFFFFFF)

    val brandPrimaryBackgroundDisabled = Color(0xFFADADAD)

    /**
     * Focus border reuses the default background literal 0xFF141414, so the focus border and the
     * filled default background have the same color.
     */
    private val brandPrimaryBorderFocused = Color(0xFF141414)

    // ================================================================
    // BRAND SECONDARY COLORS
    // ================================================================

    val brandSecondaryForegroundDefault = Color(0xFF141414)

    /**
     * Brand secondary and tertiary hold the same foreground, hover, pressed and focus values; only
     * the secondary set has border tokens.
     */
    val brandSecondaryForegroundDisabled = Color(0xFFADADAD)

    private val brandSecondaryBackgroundHover = Color(0xFFE3E3E3)

    val brandSecondaryBackgroundPressed = Color(0xFFD2D2D2)

    /**
     * Default border equals the default foreground, and the disabled border equals the disabled
     * foreground, so outline and icon stay in step.
     */
    val brandSecondaryBorderDefault = Color(0xFF141414)

    val brandSecondaryBorderDisabled = Color(0xFFADADAD)

    private val brandSecondaryBorderFocused = Color(0xFF141414)

    // ================================================================
    // BRAND TERTIARY COLORS
    // ================================================================

    val brandTertiaryForegroundDefault = Color(0xFF141414)

    val brandTertiaryForegroundDisabled = Color(0xFFADADAD)

    private val brandTertiaryBackgroundHover = Color(0xFFE3E3E3)

    val brandTertiaryBackgroundPressed = Color(0xFFD2D2D2)

    private val brandTertiaryBorderFocused = Color(0xFF141414)

    // ================================================================
    // NEUTRAL PRIMARY COLORS
    // ================================================================

    val neutralPrimaryForegroundDefault = Color(0xFF242424)

    val neutralPrimaryForegroundDisabled = Color(0xFFC1C1C1)

    val neutralPrimaryBackgroundDisabled = Color(0xFF454545)

    private val neutralPrimaryBackgroundHover = Color(0xFFE0E0E0)

    val neutralPrimaryBackgroundPressed = Color(0xFFC1C1C1)

    /**
     * Neutral primary pairs a light default background with a dark foreground, the reverse of
     * brand primary.
     */
    val neutralPrimaryBackgroundDefault = Color(0xFFFDFDF6)

    /**
     * Focus border shares 0xFFC1C1C1 with both the pressed background and the disabled foreground.
     */
    private val neutralPrimaryBorderFocused = Color(0xFFC1C1C1)

    // ================================================================
    // NEUTRAL SECONDARY COLORS
    // ================================================================

    val neutralSecondaryForegroundDefault = Color(0xFFFFFFFF)

    /**
     * Neutral secondary and tertiary share a white foreground and the same hover, pressed and
     * focus values; only the secondary set has border tokens.
     */
    val neutralSecondaryForegroundDisabled = Color(0xFFC1C1C1)

    private val neutralSecondaryBackgroundHover = Color(0xFF454545)

    val neutralSecondaryBackgroundPressed = Color(0xFF656565)

    val neutralSecondaryBorderDisabled = Color(0xFFE0E0E0)

    val neutralSecondaryBorderDefault = Color(0xFFFFFFFF)

    private val neutralSecondaryBorderFocused = Color(0xFF656565)

    // ================================================================
    // NEUTRAL TERTIARY COLORS
    // ================================================================

    val neutralTertiaryForegroundDefault = Color(0xFFFFFFFF)

    val neutralTertiaryForegroundDisabled = Color(0xFFC1C1C1)

    private val neutralTertiaryBackgroundHover = Color(0xFF454545)

    val neutralTertiaryBackgroundPressed = Color(0xFF656565)

    private val neutralTertiaryBorderFocused = Color(0xFF656565)

    // ================================================================
    // NEGATIVE PRIMARY COLORS
    // ================================================================

    val negativePrimaryForegroundDefault = Color(0xFFFFFFFF)

    /**
     * Disabled background 0xFFFFCCCA is the literal the secondary and tertiary negative sets use
     * for their disabled and pressed states.
     */
    val negativePrimaryBackgroundDisabled = Color(0xFFFFCCCA)

    val negativePrimaryBackgroundDefault = Color(0xFFB30000)

    /**
     * Pressed background and the focus border below share 0xFF7C0000.
     */
    val negativePrimaryBackgroundPressed = Color(0xFF7C0000)

    private val negativePrimaryBackgroundHover = Color(0xFF970000)

    private val negativePrimaryBorderFocused = Color(0xFF7C0000)

    // ================================================================
    // NEGATIVE SECONDARY COLORS
    // ================================================================

    val negativeSecondaryForegroundDefault = Color(0xFFB30000)

    val negativeSecondaryForegroundDisabled = Color(0xFFFFCCCA)

    private val negativeSecondaryBackgroundHover = Color(0xFFFFEAE9)

    val negativeSecondaryBackgroundPressed = Color(0xFFFFCCCA)

    val negativeSecondaryBorderDisabled = Color(0xFFFFCCCA)

    /**
     * Default border equals the default foreground 0xFFB30000, and the disabled border equals the
     * disabled foreground.
     */
    val negativeSecondaryBorderDefault = Color(0xFFB30000)

    private val negativeSecondaryBorderFocused = Color(0xFF7C0000)

    // ================================================================
    // NEGATIVE TERTIARY COLORS
    // ================================================================

    val negativeTertiaryForegroundDefault = Color(0xFFB30000)

    /**
     * Tertiary negative matches secondary negative in foreground, hover, pressed and focus values
     * but has no border tokens.
     */
    val negativeTertiaryForegroundDisabled = Color(0xFFFFCCCA)

    private val negativeTertiaryBackgroundHover = Color(0xFFFFEAE9)

    val negativeTertiaryBackgroundPressed = Color(0xFFFFCCCA)

    private val negativeTertiaryBorderFocused = Color(0xFF7C0000)
}
