/*
 * Holds the color tokens as immutable Compose Color constants, split between two nested
 * singletons. Functional gives each role a scale of eight steps from 100 to 800 and takes most of
 * its values from ZestGlobalColor. Expanded writes every scale out as literal ARGB values. Nothing
 * here is computed or mutable: each nested object stores all its vals once, when it is first
 * accessed, and callers simply read the properties. Neither nested object reads the other's
 * properties.
 */
package com.zendemex.design.foundation

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.global.ZestGlobalColor

/**
 * ZestColor has no members of its own besides the two nested objects, so tokens are always reached
 * by a qualified path such as ZestColor.Functional.primary500.
 */
public object ZestColor {
  /** 
   * Functional colors used by components, mostly mapped from [ZestGlobalColor].
   */
  public object Functional {

    /**
     * Color.Transparent has zero alpha, so a component that must be given a Color can use this
     * token to draw nothing.
     */
    public val transparent: Color = Color.Transparent
    /**
     * Each role scale maps step N to the same step N of one ZestGlobalColor family, for example
     * primary500 to factorForest500, so renumbering a global family means checking every role
     * mapped onto it. The source value is read once, when Functional is first initialized, and
     * stored in this property.
     */
    public val primary100 : Color = ZestGlobalColor.factorForest100
    public val primary200 : Color = ZestGlobalColor.factorForest200
    public val primary300 : Color = ZestGlobalColor.factorForest300
    public val primary400 : Color = ZestGlobalColor.factorForest400
    public val primary500 : Color = ZestGlobalColor.factorForest500
    public val primary600 : Color = ZestGlobalColor.factorForest600
    public val primary700 : Color = ZestGlobalColor.factorForest700
    public val primary800 : Color = ZestGlobalColor.factorForest800

    /**
     * secondary follows the same step-for-step mapping onto the factorCarbon family, 100 through
     * 800.
     */
    public val secondary100 : Color = ZestGlobalColor.factorCarbon100
    public val secondary200 : Color = ZestGlobalColor.factorCarbon200
    public val secondary300 : Color = ZestGlobalColor.factorCarbon300
    public val secondary400 : Color = ZestGlobalColor.factorCarbon400
    public val secondary500 : Color = ZestGlobalColor.factorCarbon500
    public val secondary600 : Color = ZestGlobalColor.factorCarbon600
    public val secondary700 : Color = ZestGlobalColor.factorCarbon700
    public val secondary800 : Color = ZestGlobalColor.factorCarbon800

    /**
     * success reads the mint family of ZestGlobalColor, a different object from Expanded, so these
     * values are found there and not at Expanded.mint further down.
     */
    public val success100 : Color = ZestGlobalColor.mint100
    public val success200 : Color = ZestGlobalColor.mint200
    public val success300 : Color = ZestGlobalColor.mint300
    public val success400 : Color = ZestGlobalColor.mint400
    public val success500 : Color = ZestGlobalColor.mint500
    public val success600 : Color = ZestGlobalColor.mint600
    public val success700 : Color = ZestGlobalColor.mint700
    public val success800 : Color = ZestGlobalColor.mint800

    /**
     * error is the only role scale written as literal values instead of ZestGlobalColor
     * references, so it does not follow changes made to the global palette. Color(Long) reads each
     * literal as 0xAARRGGBB, and the leading FF makes every step fully opaque.
     */
    public val error100 : Color = Color(0xFFFFD6D2)
    public val error200 : Color = Color(0xFFFFB8BA)
    public val error300 : Color = Color(0xFFFF5F64)
    public val error400 : Color = Color(0xFFE34B4B)
    public val error500 : Color = Color(0xFFDC1E1E)
    public val error600 : Color = Color(0xFFC11A1A)
    public val error700 : Color = Color(0xFFA52116)
    public val error800 : Color = Color(0xFF841A12)

    /**
     * warning maps onto the orange family of ZestGlobalColor step for step, the same pattern as
     * primary.
     */
    public val warning100 : Color = ZestGlobalColor.orange100
    public val warning200 : Color = ZestGlobalColor.orange200
    public val warning300 : Color = ZestGlobalColor.orange300
    public val warning400 : Color = ZestGlobalColor.orange400
    public val warning500 : Color = ZestGlobalColor.orange500
    public val warning600 : Color = ZestGlobalColor.orange600
    public val warning700 : Color = ZestGlobalColor.orange700
    public val warning800 : Color = ZestGlobalColor.orange800

    /**
     * information uses the blue family of ZestGlobalColor, and like every Functional scale it
     * stops at 800, so no information900 or higher token exists.
     */
    public val information100 : Color = ZestGlobalColor.blue100
    public val information200 : Color = ZestGlobalColor.blue200
    public val information300 : Color = ZestGlobalColor.blue300
    public val information400 : Color = ZestGlobalColor.blue400
    public val information500 : Color = ZestGlobalColor.blue500
    public val information600 : Color = ZestGlobalColor.blue600
    public val information700 : Color = ZestGlobalColor.blue700
    public val information800 : Color = ZestGlobalColor.blue800

    /**
     * neutral maps onto ZestGlobalColor.gray, spelled with an a, while Expanded spells its scale
     * grey. The two are separate properties, and a search for one spelling misses the other.
     */
    public val neutral100 : Color = ZestGlobalColor.gray100
    public val neutral200 : Color = ZestGlobalColor.gray200
    public val neutral300 : Color = ZestGlobalColor.gray300
    public val neutral400 : Color = ZestGlobalColor.gray400
    public val neutral500 : Color = ZestGlobalColor.gray500
    public val neutral600 : Color = ZestGlobalColor.gray600
    public val neutral700 : Color = ZestGlobalColor.gray700
    public val neutral800 : Color = ZestGlobalColor.gray800

    /**
     * reward is the last role scale and maps onto factorCyan. A new role keeps the same step set
     * as the others only if all eight steps, 100 to 800, are added.
     */
    public val reward100 : Color = ZestGlobalColor.factorCyan100
    public val reward200 : Color = ZestGlobalColor.factorCyan200
    public val reward300 : Color = ZestGlobalColor.factorCyan300
    public val reward400 : Color = ZestGlobalColor.factorCyan400
    public val reward500 : Color = ZestGlobalColor.factorCyan500
    public val reward600 : Color = ZestGlobalColor.factorCyan600
    public val reward700 : Color = ZestGlobalColor.factorCyan700
    public val reward800 : Color = ZestGlobalColor.factorCyan800
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////// Expanded Colors /////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////

  ///////////////////////////////////////////// Colorful Components /////////////////////////////////////////////
  // colorful components have colors ranging between 100 - 1100, going from light to dark

  public object Expanded {

    /**
     * Expanded holds no references at all: every token is a literal, so its values stand apart
     * from ZestGlobalColor and Functional. Each colorful scale has eleven steps, 100 to 1100 in
     * steps of 100, so the steps from 900 to 1100 have no Functional counterpart.
     */
    public val lime100: Color = Color(0xfff6fde9)
    public val lime200: Color = Color(0xffe4fabf)
    public val lime300: Color = Color(0xffd2f895)
    public val lime400: Color = Color(0xffbef452)
    public val lime500: Color = Color(0xffabed0d)
    public val lime600: Color = Color(0xff55de2b)
    public val lime700: Color = Color(0xff00cb46)
    public val lime800: Color = Color(0xff00a846)
    public val lime900: Color = Color(0xff067a46)
    public val lime1000: Color = Color(0xff056835)
    public val lime1100: Color = Color(0xff035624)

    /**
     * This mint is a literal scale of its own and is a different property from the
     * ZestGlobalColor.mint that Functional.success reads.
     */
    public val mint100: Color = Color(0xfff2fcf9)
    public val mint200: Color = Color(0xffcbf5e6)
    public val mint300: Color = Color(0xffa5eed4)
    public val mint400: Color = Color(0xff7fe7c2)
    public val mint500: Color = Color(0xff54e1ac)
    public val mint600: Color = Color(0xff28db96)
    public val mint700: Color = Color(0xff0ec87b)
    public val mint800: Color = Color(0xff10aa78)
    public val mint900: Color = Color(0xff118c74)
    public val mint1000: Color = Color(0xff09766a)
    public val mint1100: Color = Color(0xff006060)

    /**
     * cherry is separate from Functional.error and uses different literals, so the two cannot be
     * swapped by step number: cherry700 is 0xffdb1d1d, while error500 is 0xFFDC1E1E.
     */
    public val cherry100: Color = Color(0xffffeae9)
    public val cherry200: Color = Color(0xffffccca)
    public val cherry300: Color = Color(0xfffebdb2)
    public val cherry400: Color = Color(0xfffcad9a)
    public val cherry500: Color = Color(0xfffe8680)
    public val cherry600: Color = Color(0xffff5e66)
    public val cherry700: Color = Color(0xffdb1d1d)
    public val cherry800: Color = Color(0xffb30000)
    public val cherry900: Color = Color(0xff970000)
    public val cherry1000: Color = Color(0xff7c0000)
    public val cherry1100: Color = Color(0xff620000)

    public val lemon100: Color = Color(0xfffffcd3)
    public val lemon200: Color = Color(0xfffffab2)
    public val lemon300: Color = Color(0xfffff992)
    public val lemon400: Color = Color(0xfffff583)
    public val lemon500: Color = Color(0xffffe900)
    public val lemon600: Color = Color(0xfff7e866)
    public val lemon700: Color = Color(0xffe2c700)
    public val lemon800: Color = Color(0xffc6ae00)
    public val lemon900: Color = Color(0xffa48b00)
    public val lemon1000: Color = Color(0xff8b7600)
    public val lemon1100: Color = Color(0xff726100)

    /**
     * This orange is independent of the ZestGlobalColor.orange family behind Functional.warning,
     * and it runs three steps further, to 1100.
     */
    public val orange100: Color = Color(0xfffff3e3)
    public val orange200: Color = Color(0xffffe7c8)
    public val orange300: Color = Color(0xffffdbac)
    public val orange400: Color = Color(0xffffd092)
    public val orange500: Color = Color(0xffffbf74)
    public val orange600: Color = Color(0xffffae55)
    public val orange700: Color = Color(0xffff941a)
    public val orange800: Color = Color(0xffef670a)
    public val orange900: Color = Color(0xffce4500)
    public val orange1000: Color = Color(0xffa43700)
    public val orange1100: Color = Color(0xff7b2900)

    /**
     * This blue is independent of the ZestGlobalColor.blue family behind Functional.information,
     * and it has eleven steps where information has eight.
     */
    public val blue100: Color = Color(0xffd3f6ff)
    public val blue200: Color = Color(0xffbdf2ff)
    public val blue300: Color = Color(0xff92eaff)
    public val blue400: Color = Color(0xff80d7f7)
    public val blue500: Color = Color(0xff40bdf0)
    public val blue600: Color = Color(0xff00a2e8)
    public val blue700: Color = Color(0xff1268ff)
    public val blue800: Color = Color(0xff002aff)
    public val blue900: Color = Color(0xff0023d9)
    public val blue1000: Color = Color(0xff001db2)
    public val blue1100: Color = Color(0xff00178c)

    /**
     * pink is the last of the colorful scales and, like the others, has no alpha below FF at any
     * step.
     */
    public val pink100: Color = Color(0xfff8ecf2)
    public val pink200: Color = Color(0xffefd1e0)
    public val pink300: Color = Color(0xfff4b1d2)
    public val pink400: Color = Color(0xfff990c4)
    public val pink500: Color = Color(0xffff63aa)
    public val pink600: Color = Color(0xffe3459b)
    public val pink700: Color = Color(0xffc6278c)
    public val pink800: Color = Color(0xffaa097d)
    public val pink900: Color = Color(0xff841484)
    public val pink1000: Color = Color(0xff691069)
    public val pink1100: Color = Color(0xff4f0c4f)

    ///////////////////////////////////////////// Normal Components /////////////////////////////////////////////
    // normal components go from light to dark; grey ranges from 100 - 1300

    public val brown100: Color = Color(0xfff8edcd)
    public val brown200: Color = Color(0xfff5e4b5)
    public val brown300: Color = Color(0xfff2db9c)
    public val brown400: Color = Color(0xffefd384)
    public val brown500: Color = Color(0xffe6c16a)
    public val brown600: Color = Color(0xffddae50)
    public val brown700: Color = Color(0xffbc8b42)
    public val brown800: Color = Color(0xffa97739)
    public val brown900: Color = Color(0xff96622f)
    public val brown1000: Color = Color(0xff75451a)
    public val brown1100: Color = Color(0xff5d3714)

    /**
     * Grey is the only scale with thirteen steps; Brown above stops at 1100 like the colourful
     * scales. grey100 is opaque white.
     */
    public val grey100: Color = Color(0xffffffff)
    public val grey200: Color = Color(0xfff8f8f8)
    public val grey300: Color = Color(0xffeeeeee)
    public val grey400: Color = Color(0xffe4e4e4)
    public val grey500: Color = Color(0xffdadada)
    public val grey600: Color = Color(0xffd0d0d0)
    public val grey700: Color = Color(0xffc5c5c5)
    public val grey800: Color = Color(0xffbbbbbb)
    public val grey900: Color = Color(0xff9f9f9f)
    public val grey1000: Color = Color(0xff838383)
    public val grey1100: Color = Color(0xff676767)
    public val grey1200: Color = Color(0xff4b4b4b)
    /**
     * grey1300 ends the longest scale in the document. Every other scale stops at 1100 or 800, so
     * no other color has steps 1200 or 1300.
     */
    public val grey1300: Color = Color(0xff242424)

  }

}
