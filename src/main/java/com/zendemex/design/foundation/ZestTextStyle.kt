/*
 * Fixed typography tokens, each built once as a TextStyle when the object is first used. Display
 * and headline styles are all bold in the headline family, with a line height 8sp above the font
 * size. Body styles come from body(), which pairs each size with its line height and a weight, so
 * every body size has a regular and a bold variant.
 */
package com.zendemex.design.foundation

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zendemex.design.foundation.global.ZestGlobalFontFamily

/**
 * Typography tokens. Display and headline styles use the brand headline family
 * ([ZestFontFamily.rational]); body styles use Source Sans ([ZestGlobalFontFamily.sourceSans]) in
 * regular or bold.
 */
public object ZestTextStyle {

    /**
     * These are getters, but they are read only while the style vals below are initialised, so
     * each style keeps the family that was current at that moment.
     */
    private val headlineFamily: FontFamily get() = ZestFontFamily.rational
    private val bodyFamily: FontFamily get() = ZestGlobalFontFamily.sourceSans

    public val displayExtraSmall: TextStyle = TextStyle(
        fontFamily = headlineFamily, fontWeight = FontWeight.Bold, fontSize = 36.sp, lineHeight = 44.sp,
    )
    public val headlineExtraLarge: TextStyle = TextStyle(
        fontFamily = headlineFamily, fontWeight = FontWeight.Bold, fontSize = 32.sp, lineHeight = 40.sp,
    )
    public val headlineLarge: TextStyle = TextStyle(
        fontFamily = headlineFamily, fontWeight = FontWeight.Bold, fontSize = 28.sp, lineHeight = 36.sp,
    )
    public val headlineMedium: TextStyle = TextStyle(
        fontFamily = headlineFamily, fontWeight = FontWeight.Bold, fontSize = 24.sp, lineHeight = 32.sp,
    )
    public val headlineSmall: TextStyle = TextStyle(
        fontFamily = headlineFamily, fontWeight = FontWeight.Bold, fontSize = 20.sp, lineHeight = 28.sp,
    )

    /**
     * Line height grows by 4sp per size step (18/28, 16/24, 14/20, 12/16 sp), so the gap above the
     * font size shrinks from 10sp to 4sp.
     */
    public val bodyLargeRegular: TextStyle = body(18, 28, FontWeight.Normal)
    public val bodyLargeBold: TextStyle = body(18, 28, FontWeight.Bold)
    public val bodyMediumRegular: TextStyle = body(16, 24, FontWeight.Normal)
    public val bodyMediumBold: TextStyle = body(16, 24, FontWeight.Bold)
    public val bodySmallRegular: TextStyle = body(14, 20, FontWeight.Normal)
    public val bodySmallBold: TextStyle = body(14, 20, FontWeight.Bold)
    public val bodyExtraSmallRegular: TextStyle = body(12, 16, FontWeight.Normal)
    public val bodyExtraSmallBold: TextStyle = body(12, 16, FontWeight.Bold)

    /** Same token as [bodyMediumBold]. */
    @get:JvmName("getBodyMediumBoldAlias")
    public val BodyMediumBold: TextStyle get() = bodyMediumBold

    /**
     * Takes plain Int sizes and converts them to sp: body(14, 20, FontWeight.Bold) gives 14sp text
     * on a 20sp line in bold Source Sans.
     */
    private fun body(size: Int, lineHeight: Int, weight: FontWeight): TextStyle = TextStyle(
        fontFamily = bodyFamily,
        fontWeight = weight,
        fontSize = size.sp,
        lineHeight = lineHeight.sp,
    )
}
