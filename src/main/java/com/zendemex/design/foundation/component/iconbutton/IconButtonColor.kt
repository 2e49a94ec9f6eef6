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

    val BrandPrimaryBackgroundDefault = Color(0xFF141414)

    private val BrandPrimaryBackgroundHover = Color(0xFF343434)

    val BrandPrimaryBackgroundPressed = Color(0xFF525252)

    val BrandPrimaryForegroundDefault = Color(0xFFFFFFFF)

    val BrandPrimaryBackgroundDisabled = Color(0xFFADADAD)

    /**
     * Focus border reuses the default background literal 0xFF141414, so the focus border and the
     * filled default background have the same color.
     */
    private val BrandPrimaryBorderFocused = Color(0xFF141414)

    // ================================================================
    // BRAND SECONDARY COLORS
    // ================================================================

    val BrandSecondaryForegroundDefault = Color(0xFF141414)

    /**
     * Brand secondary and tertiary hold the same foreground, hover, pressed and focus values; only
     * the secondary set has border tokens.
     */
    val BrandSecondaryForegroundDisabled = Color(0xFFADADAD)

    private val BrandSecondaryBackgroundHover = Color(0xFFE3E3E3)

    val BrandSecondaryBackgroundPressed = Color(0xFFD2D2D2)

    /**
     * Default border equals the default foreground, and the disabled border equals the disabled
     * foreground, so outline and icon stay in step.
     */
    val BrandSecondaryBorderDefault = Color(0xFF141414)

    val BrandSecondaryBorderDisabled = Color(0xFFADADAD)

    private val BrandSecondaryBorderFocused = Color(0xFF141414)

    // ================================================================
    // BRAND TERTIARY COLORS
    // ================================================================

    val BrandTertiaryForegroundDefault = Color(0xFF141414)

    val BrandTertiaryForegroundDisabled = Color(0xFFADADAD)

    private val BrandTertiaryBackgroundHover = Color(0xFFE3E3E3)

    val BrandTertiaryBackgroundPressed = Color(0xFFD2D2D2)

    private val BrandTertiaryBorderFocused = Color(0xFF141414)

    // ================================================================
    // NEUTRAL PRIMARY COLORS
    // ================================================================

    val NeutralPrimaryForegroundDefault = Color(0xFF242424)

    val NeutralPrimaryForegroundDisabled = Color(0xFFC1C1C1)

    val NeutralPrimaryBackgroundDisabled = Color(0xFF454545)

    private val NeutralPrimaryBackgroundHover = Color(0xFFE0E0E0)

    val NeutralPrimaryBackgroundPressed = Color(0xFFC1C1C1)

    /**
     * Neutral primary pairs a light default background with a dark foreground, the reverse of
     * brand primary.
     */
    val NeutralPrimaryBackgroundDefault = Color(0xFFFDFDF6)

    /**
     * Focus border shares 0xFFC1C1C1 with both the pressed background and the disabled foreground.
     */
    private val NeutralPrimaryBorderFocused = Color(0xFFC1C1C1)

    // ================================================================
    // NEUTRAL SECONDARY COLORS
    // ================================================================

    val NeutralSecondaryForegroundDefault = Color(0xFFFFFFFF)

    /**
     * Neutral secondary and tertiary share a white foreground and the same hover, pressed and
     * focus values; only the secondary set has border tokens.
     */
    val NeutralSecondaryForegroundDisabled = Color(0xFFC1C1C1)

    private val NeutralSecondaryBackgroundHover = Color(0xFF454545)

    val NeutralSecondaryBackgroundPressed = Color(0xFF656565)

    val NeutralSecondaryBorderDisabled = Color(0xFFE0E0E0)

    val NeutralSecondaryBorderDefault = Color(0xFFFFFFFF)

    private val NeutralSecondaryBorderFocused = Color(0xFF656565)

    // ================================================================
    // NEUTRAL TERTIARY COLORS
    // ================================================================

    val NeutralTertiaryForegroundDefault = Color(0xFFFFFFFF)

    val NeutralTertiaryForegroundDisabled = Color(0xFFC1C1C1)

    private val NeutralTertiaryBackgroundHover = Color(0xFF454545)

    val NeutralTertiaryBackgroundPressed = Color(0xFF656565)

    private val NeutralTertiaryBorderFocused = Color(0xFF656565)

    // ================================================================
    // NEGATIVE PRIMARY COLORS
    // ================================================================

    val NegativePrimaryForegroundDefault = Color(0xFFFFFFFF)

    /**
     * Disabled background 0xFFFFCCCA is the literal the secondary and tertiary negative sets use
     * for their disabled and pressed states.
     */
    val NegativePrimaryBackgroundDisabled = Color(0xFFFFCCCA)

    val NegativePrimaryBackgroundDefault = Color(0xFFB30000)

    /**
     * Pressed background and the focus border below share 0xFF7C0000.
     */
    val NegativePrimaryBackgroundPressed = Color(0xFF7C0000)

    private val NegativePrimaryBackgroundHover = Color(0xFF970000)

    private val NegativePrimaryBorderFocused = Color(0xFF7C0000)

    // ================================================================
    // NEGATIVE SECONDARY COLORS
    // ================================================================

    val NegativeSecondaryForegroundDefault = Color(0xFFB30000)

    val NegativeSecondaryForegroundDisabled = Color(0xFFFFCCCA)

    private val NegativeSecondaryBackgroundHover = Color(0xFFFFEAE9)

    val NegativeSecondaryBackgroundPressed = Color(0xFFFFCCCA)

    val NegativeSecondaryBorderDisabled = Color(0xFFFFCCCA)

    /**
     * Default border equals the default foreground 0xFFB30000, and the disabled border equals the
     * disabled foreground.
     */
    val NegativeSecondaryBorderDefault = Color(0xFFB30000)

    private val NegativeSecondaryBorderFocused = Color(0xFF7C0000)

    // ================================================================
    // NEGATIVE TERTIARY COLORS
    // ================================================================

    val NegativeTertiaryForegroundDefault = Color(0xFFB30000)

    /**
     * Tertiary negative matches secondary negative in foreground, hover, pressed and focus values
     * but has no border tokens.
     */
    val NegativeTertiaryForegroundDisabled = Color(0xFFFFCCCA)

    private val NegativeTertiaryBackgroundHover = Color(0xFFFFEAE9)

    val NegativeTertiaryBackgroundPressed = Color(0xFFFFCCCA)

    private val NegativeTertiaryBorderFocused = Color(0xFF7C0000)
}
