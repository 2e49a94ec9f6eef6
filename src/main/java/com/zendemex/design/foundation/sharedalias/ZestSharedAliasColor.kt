/*
 * Maps semantic color aliases to fixed ARGB literals, grouped by neutral, negative, warning, info
 * and positive roles and split into background, foreground and border. Each value is its own
 * literal, not a reference to another alias, so matching shades must be changed together. Only a
 * handful are public.
 */
package com.zendemex.design.foundation.sharedalias

import androidx.compose.ui.graphics.Color

object ZestSharedAliasColor {

    //Neutral
    val neutralBackgroundDefault = Color(0xFFFFFFFF)
    /**
     * The alpha byte 00 makes this fully transparent, even though the RGB part is white.
     */
    val neutralBackgroundTransparent = Color(0x00FFFFFF)
    /**
     * This is the same 242424 as neutralBackgroundDarkest and neutralForegroundDarkest, but set
     * separately.
     */
    val neutralForegroundDefault = Color(0xFF242424)

    /**
     * Same white as neutralBackgroundDefault, kept as a separate literal.
     */
    val neutralForegroundInverse = Color(0xFFFFFFFF)

    /**
     * The only public shade of the neutral background scale, which runs from darkest here down to
     * lightest.
     */
    val neutralBackgroundDarkest = Color(0xFF242424)
    private val neutralBackgroundDarker = Color(0xFF454545)
    private val neutralBackgroundDark = Color(0xFF656565)
    private val neutralBackgroundLight = Color(0xFFC1C1C1)
    private val neutralBackgroundLighter = Color(0xFFE0E0E0)
    private val neutralBackgroundLightest = Color(0xFFF7F7F7)

    private val neutralForegroundDarkest = Color(0xFF242424)
    private val neutralForegroundDarker = Color(0xFF454545)
    /**
     * The only public shade of the neutral foreground scale; it shares 656565 with
     * neutralBackgroundDark and neutralBorderDark.
     */
    val neutralForegroundDark = Color(0xFF656565)
    private val neutralForegroundDisabled = Color(0xFFC1C1C1)
    private val neutralForegroundLighter = Color(0xFFE0E0E0)

    private val neutralBorderDefault = Color(0xFFC1C1C1)
    private val neutralBorderDisabled = Color(0xFFE0E0E0)
    private val neutralBorderInverse = Color(0xFFFFFFFF)

    private val neutralBorderDark = Color(0xFF656565)
    private val neutralBorderDarker = Color(0xFF454545)
    private val neutralBorderLighter = Color(0xFFE0E0E0)
    private val neutralBorderTransparent = Color(0x00FFFFFF)

    /**
     * Alpha 0x66 is 102 of 255, about 40 percent opacity over the darkest neutral value 242424.
     */
    private val neutralScreenOverlay = Color(0x66242424)

    // Negative
    val negativeBackgroundDefault = Color(0xFFB30000)
    /**
     * Same value as negativeBackgroundDisabled, negativeForegroundDisabled and
     * negativeBorderDisabled.
     */
    val negativeBackgroundLight = Color(0xFFFFCCCA)
    /**
     * This matches negativeBackgroundDefault, but the two are independent literals.
     */
    val negativeForegroundDefault = Color(0xFFB30000)
    val negativeBackgroundLightest = Color(0xFFFFEAE9)
    private val negativeBackgroundDark = Color(0xFF970000)
    private val negativeBackgroundDarkest = Color(0xFF7C0000)
    private val negativeBackgroundDisabled = Color(0xFFFFCCCA)

    private val negativeForegroundDisabled = Color(0xFFFFCCCA)

    private val negativeBorderDefault = Color(0xFFB30000)
    private val negativeBorderDisabled = Color(0xFFFFCCCA)
    private val negativeBorderDark = Color(0xFF970000)
    private val negativeBorderDarkest = Color(0xFF7C0000)

    // Warning
    private val warningBackgroundDefault = Color(0xFFCE4500)
    private val warningBackgroundLight = Color(0xFFFFDBAC)
    private val warningBackgroundLighter = Color(0xFFFFECD3)
    private val warningBackgroundDarker = Color(0xFFA43700)

    /**
     * Foreground and border defaults use the Darker background value A43700, not the Default
     * CE4500.
     */
    private val warningForegroundDefault = Color(0xFFA43700)
    private val warningForegroundDisabled = Color(0xFFFFDBAC)

    private val warningBorderDefault = Color(0xFFA43700)

    // Info
    private val infoBackgroundDefault = Color(0xFF00178C)
    private val infoBackgroundLight = Color(0xFFE9FAFF)
    /**
     * Unlike the other roles, the info foreground does not match its default background.
     */
    private val infoForeground = Color(0xFF002AFF)

    // Positive
    private val positiveBackgroundDefault = Color(0xFF007838)
    private val positiveBackgroundLight = Color(0xFFCBF5E7)
    /**
     * The positive background, foreground and border defaults all share 007838.
     */
    private val positiveForegroundDefault = Color(0xFF007838)

    private val positiveBorderDefault = Color(0xFF007838)
    private val positiveBorderDark = Color(0xFF035624)
    private val positiveBorderDarkest = Color(0xFF02451D)

}
