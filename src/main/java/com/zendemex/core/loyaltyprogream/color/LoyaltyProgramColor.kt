/*
 * Collects the loyalty program's palette in one object. Most entries alias the Zest design
 * system's global, functional and alias colours. purple500, purple600 and the three creams are
 * defined here as ARGB literals, and transparent comes from Compose.
 */
package com.zendemex.core.loyaltyprogream.color

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor

/**
 * The loyalty program's palette: the Zest colours it uses plus its own purples and creams.
 */
object LoyaltyProgramColor {
    val white: Color = ZestGlobalColor.white
    val transparent: Color = Color.Transparent

    val purple100: Color = ZestGlobalColor.purple100
    /**
     * Opaque ARGB literals (alpha FF), sitting between the Zest purple100 and purple800 taken
     * above and below.
     */
    val purple500: Color = Color(0xFF7B4BC4)
    val purple600: Color = Color(0xFF6A3AB4)
    val purple800: Color = ZestGlobalColor.purple800

    /**
     * Opaque cream literals with no Zest alias in this object.
     */
    val cream100: Color = Color(0xFFFFFBF2)
    val cream200: Color = Color(0xFFFAF1DC)
    val cream500: Color = Color(0xFFE8D3A5)

    val neutral100: Color = ZestColor.Functional.neutral100
    val neutral400: Color = ZestColor.Functional.neutral400
    val neutral600: Color = ZestColor.Functional.neutral600
    val primary600: Color = ZestColor.Functional.primary600

    /**
     * Drawn from two different Zest alias sets: the foregrounds from the shared alias palette, the
     * page background from ZestAliasColor.
     */
    val neutralForegroundDefault: Color = ZestSharedAliasColor.neutralForegroundDefault
    val neutralForegroundDark: Color = ZestSharedAliasColor.neutralForegroundDark
    val pageBackgroundDefault: Color = ZestAliasColor.pageBackgroundDefault

    val factorCarbon300: Color = ZestGlobalColor.factorCarbon300
    val factorCarbon700: Color = ZestGlobalColor.factorCarbon700
}
