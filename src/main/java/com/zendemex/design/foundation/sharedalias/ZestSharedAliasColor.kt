package com.zendemex.design.foundation.sharedalias

import androidx.compose.ui.graphics.Color

/**
 * Each alias holds its own literal. Equal values are not linked, so changing one leaves its twins
 * unchanged.
 */
object ZestSharedAliasColor {

    //Neutral
    val NeutralBackgroundDefault = Color(0xFFFFFFFF)
    /**
     * An alpha of 0x00 makes this fully transparent. The white RGB only shows if the alpha is
     * raised.
     */
    val NeutralBackgroundTransparent = Color(0x00FFFFFF)
    /**
     * This is the same 242424 as NeutralBackgroundDarkest and NeutralForegroundDarkest, but set
     * separately.
     */
    val NeutralForegroundDefault = Color(0xFF242424)

    val NeutralForegroundInverse = Color(0xFFFFFFFF)

    val NeutralBackgroundDarkest = Color(0xFF242424)
    /**
     * The Darker, Dark, Light and Lighter steps reuse the same hex values across the background,
     * foreground and border groups.
     */
    private val NeutralBackgroundDarker = Color(0xFF454545)
    private val NeutralBackgroundDark = Color(0xFF656565)
    private val NeutralBackgroundLight = Color(0xFFC1C1C1)
    private val NeutralBackgroundLighter = Color(0xFFE0E0E0)
    private val NeutralBackgroundLightest = Color(0xFFF7F7F7)

    private val NeutralForegroundDarkest = Color(0xFF242424)
    private val NeutralForegroundDarker = Color(0xFF454545)
    val NeutralForegroundDark = Color(0xFF656565)
    private val NeutralForegroundDisabled = Color(0xFFC1C1C1)
    private val NeutralForegroundLighter = Color(0xFFE0E0E0)

    private val NeutralBorderDefault = Color(0xFFC1C1C1)
    private val NeutralBorderDisabled = Color(0xFFE0E0E0)
    private val NeutralBorderInverse = Color(0xFFFFFFFF)

    private val NeutralBorderDark = Color(0xFF656565)
    private val NeutralBorderDarker = Color(0xFF454545)
    private val NeutralBorderLighter = Color(0xFFE0E0E0)
    private val NeutralBorderTransparent = Color(0x00FFFFFF)

    /**
     * 0x66 is 102/255, so this is about 40% of the 242424 neutral.
     */
    private val NeutralScreenOverlay = Color(0x66242424)

    // Negative
    val NegativeBackgroundDefault = Color(0xFFB30000)
    val NegativeBackgroundLight = Color(0xFFFFCCCA)
    /**
     * This matches NegativeBackgroundDefault, but the two are independent literals.
     */
    val NegativeForegroundDefault = Color(0xFFB30000)
    val NegativeBackgroundLightest = Color(0xFFFFEAE9)
    private val NegativeBackgroundDark = Color(0xFF970000)
    private val NegativeBackgroundDarkest = Color(0xFF7C0000)
    private val NegativeBackgroundDisabled = Color(0xFFFFCCCA)

    private val NegativeForegroundDisabled = Color(0xFFFFCCCA)

    private val NegativeBorderDefault = Color(0xFFB30000)
    private val NegativeBorderDisabled = Color(0xFFFFCCCA)
    private val NegativeBorderDark = Color(0xFF970000)
    private val NegativeBorderDarkest = Color(0xFF7C0000)

    // Warning
    private val WarningBackgroundDefault = Color(0xFFCE4500)
    private val WarningBackgroundLight = Color(0xFFFFDBAC)
    private val WarningBackgroundLighter = Color(0xFFFFECD3)
    private val WarningBackgroundDarker = Color(0xFFA43700)

    private val WarningForegroundDefault = Color(0xFFA43700)
    private val WarningForegroundDisabled = Color(0xFFFFDBAC)

    private val WarningBorderDefault = Color(0xFFA43700)

    // Info
    private val InfoBackgroundDefault = Color(0xFF00178C)
    private val InfoBackgroundLight = Color(0xFFE9FAFF)
    private val InfoForeground = Color(0xFF002AFF)

    // Positive
    private val PositiveBackgroundDefault = Color(0xFF007838)
    private val PositiveBackgroundLight = Color(0xFFCBF5E7)
    private val PositiveForegroundDefault = Color(0xFF007838)

    private val PositiveBorderDefault = Color(0xFF007838)
    private val PositiveBorderDark = Color(0xFF035624)
    private val PositiveBorderDarkest = Color(0xFF02451D)

}
