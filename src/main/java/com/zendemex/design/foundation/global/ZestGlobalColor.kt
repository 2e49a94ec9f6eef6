/*
 * Holds the raw palette as Compose Color constants: white, black and transparent, then hues
 * grouped in numbered steps. Each value is a plain literal with nothing derived, so changing one
 * changes every token that maps onto it. Some names share a value, such as mint and mint500, or
 * gray100 and white. Their literals are separate, so editing one leaves the other as it was. Not
 * every hue fills every step.
 */
package com.zendemex.design.foundation.global

import androidx.compose.ui.graphics.Color

/**
 * Global palette: the raw colour values that the Functional and alias tokens map onto. Each hue
 * runs from 100 (lightest) to 800 (darkest). Literals are ARGB with alpha in the top byte.
 */
public object ZestGlobalColor {
    /**
     * The alpha byte is zero, so the white RGB part never shows; only the alpha makes this colour
     * transparent.
     */
    public val transparent: Color = Color(0x00FFFFFF)
    public val white: Color = Color(0xFFFFFFFF)
    public val black: Color = Color(0xFF000000)

    /**
     * Each factor hue (forest, carbon, cyan) fills all eight steps, from 100 to 800.
     */
    public val factorForest100: Color = Color(0xFFE8F1EC)
    public val factorForest200: Color = Color(0xFFC5DCCE)
    public val factorForest300: Color = Color(0xFF8DB89F)
    public val factorForest400: Color = Color(0xFF52906D)
    public val factorForest500: Color = Color(0xFF2A7150)
    public val factorForest600: Color = Color(0xFF135A3A)
    public val factorForest700: Color = Color(0xFF0D4730)
    public val factorForest800: Color = Color(0xFF073322)

    public val factorCarbon100: Color = Color(0xFFF2F2F2)
    public val factorCarbon200: Color = Color(0xFFD9D9D9)
    public val factorCarbon300: Color = Color(0xFFB3B3B3)
    public val factorCarbon400: Color = Color(0xFF8C8C8C)
    public val factorCarbon500: Color = Color(0xFF666666)
    public val factorCarbon600: Color = Color(0xFF404040)
    public val factorCarbon700: Color = Color(0xFF2B2B2B)
    public val factorCarbon800: Color = Color(0xFF141414)

    public val factorCyan100: Color = Color(0xFFE3F7F8)
    public val factorCyan200: Color = Color(0xFFBDEBEE)
    public val factorCyan300: Color = Color(0xFF8ADBE0)
    public val factorCyan400: Color = Color(0xFF52C6CE)
    public val factorCyan500: Color = Color(0xFF22AEB8)
    public val factorCyan600: Color = Color(0xFF13929C)
    public val factorCyan700: Color = Color(0xFF0D727A)
    public val factorCyan800: Color = Color(0xFF075257)

    /**
     * gray100 has the same value as white, so the gray scale starts at pure white rather than at a
     * tint.
     */
    public val gray100: Color = Color(0xFFFFFFFF)
    public val gray200: Color = Color(0xFFF8F8F8)
    public val gray300: Color = Color(0xFFE4E4E4)
    public val gray400: Color = Color(0xFFBBBBBB)
    public val gray500: Color = Color(0xFF9F9F9F)
    public val gray600: Color = Color(0xFF676767)
    public val gray700: Color = Color(0xFF4B4B4B)
    public val gray800: Color = Color(0xFF242424)

    /** The brand mint, the same value as [mint500]. */
    public val mint: Color = Color(0xFF54E1AC)
    /**
     * mint500 repeats the literal of mint above; a change to one must be made to the other by
     * hand.
     */
    public val mint100: Color = Color(0xFFF2FCF9)
    public val mint200: Color = Color(0xFFCBF5E6)
    public val mint300: Color = Color(0xFFA5EED4)
    public val mint400: Color = Color(0xFF7FE7C2)
    public val mint500: Color = Color(0xFF54E1AC)
    public val mint600: Color = Color(0xFF0EC87B)
    public val mint700: Color = Color(0xFF10AA78)
    public val mint800: Color = Color(0xFF09766A)

    public val orange100: Color = Color(0xFFFFF3E3)
    public val orange200: Color = Color(0xFFFFE7C8)
    public val orange300: Color = Color(0xFFFFD092)
    public val orange400: Color = Color(0xFFFFAE55)
    public val orange500: Color = Color(0xFFFF941A)
    public val orange600: Color = Color(0xFFEF670A)
    public val orange700: Color = Color(0xFFCE4500)
    public val orange800: Color = Color(0xFFA43700)

    public val blue100: Color = Color(0xFFE6F4FF)
    public val blue200: Color = Color(0xFFBDE2FF)
    public val blue300: Color = Color(0xFF80C6FA)
    public val blue400: Color = Color(0xFF40A6F0)
    public val blue500: Color = Color(0xFF1A86E0)
    public val blue600: Color = Color(0xFF1268C8)
    public val blue700: Color = Color(0xFF0D4FA0)
    public val blue800: Color = Color(0xFF083878)

    /**
     * Purple defines only steps 100, 200, 700 and 800; the middle steps have no constant.
     */
    public val purple100: Color = Color(0xFFF3EDFB)
    public val purple200: Color = Color(0xFFDCCBF4)
    public val purple700: Color = Color(0xFF5B2E9E)
    public val purple800: Color = Color(0xFF411F74)

    /**
     * Cherry has a single step, 600.
     */
    public val cherry600: Color = Color(0xFFDB1D1D)

    /**
     * These brand colours follow their own naming, including a 50 step below the 100 range.
     */
    public val zendemexBrandMediumGreen50: Color = Color(0xFFF1F8EA)
    public val zendemexBrandMediumGreen600: Color = Color(0xFF067A46)
    public val zendemexLime600: Color = Color(0xFF55DE2B)
}
