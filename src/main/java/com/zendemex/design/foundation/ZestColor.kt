package com.zendemex.design.foundation

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.global.ZestGlobalColor

/**
 * Palette tokens in two groups: Functional, keyed by role, and Expanded, keyed by hue. All members
 * are vals, so each value is fixed once its object is first initialized.
 */
public object ZestColor {
  /** 
   * Functional colors used by components, mostly mapped from [ZestGlobalColor].
   */
  public object Functional {

    /**
     * Each role below has exactly eight steps, 100 to 800. The Expanded scales run to 1100, and
     * Grey to 1300, so the same step number does not mark the same position in both groups.
     */
    public val Transparent: Color = Color.Transparent
    /**
     * These aliases read ZestGlobalColor members directly, so renaming or removing a member there
     * breaks this file at compile time.
     */
    public val Primary100 : Color = ZestGlobalColor.factorForest100
    public val Primary200 : Color = ZestGlobalColor.factorForest200
    public val Primary300 : Color = ZestGlobalColor.factorForest300
    public val Primary400 : Color = ZestGlobalColor.factorForest400
    public val Primary500 : Color = ZestGlobalColor.factorForest500
    public val Primary600 : Color = ZestGlobalColor.factorForest600
    public val Primary700 : Color = ZestGlobalColor.factorForest700
    public val Primary800 : Color = ZestGlobalColor.factorForest800

    public val Secondary100 : Color = ZestGlobalColor.factorCarbon100
    public val Secondary200 : Color = ZestGlobalColor.factorCarbon200
    public val Secondary300 : Color = ZestGlobalColor.factorCarbon300
    public val Secondary400 : Color = ZestGlobalColor.factorCarbon400
    public val Secondary500 : Color = ZestGlobalColor.factorCarbon500
    public val Secondary600 : Color = ZestGlobalColor.factorCarbon600
    public val Secondary700 : Color = ZestGlobalColor.factorCarbon700
    public val Secondary800 : Color = ZestGlobalColor.factorCarbon800

    public val Success100 : Color = ZestGlobalColor.mint100
    public val Success200 : Color = ZestGlobalColor.mint200
    public val Success300 : Color = ZestGlobalColor.mint300
    public val Success400 : Color = ZestGlobalColor.mint400
    public val Success500 : Color = ZestGlobalColor.mint500
    public val Success600 : Color = ZestGlobalColor.mint600
    public val Success700 : Color = ZestGlobalColor.mint700
    public val Success800 : Color = ZestGlobalColor.mint800

    /**
     * Unlike the other roles, Error uses literals, so it does not follow changes to
     * ZestGlobalColor and must be edited here. Literals are ARGB with alpha in the top byte. The
     * leading FF keeps them opaque; a six-digit literal such as 0xFFD6D2 would give alpha zero and
     * a fully transparent colour.
     */
    public val Error100 : Color = Color(0xFFFFD6D2)
    public val Error200 : Color = Color(0xFFFFB8BA)
    public val Error300 : Color = Color(0xFFFF5F64)
    public val Error400 : Color = Color(0xFFE34B4B)
    public val Error500 : Color = Color(0xFFDC1E1E)
    public val Error600 : Color = Color(0xFFC11A1A)
    public val Error700 : Color = Color(0xFFA52116)
    public val Error800 : Color = Color(0xFF841A12)

    public val Warning100 : Color = ZestGlobalColor.orange100
    public val Warning200 : Color = ZestGlobalColor.orange200
    public val Warning300 : Color = ZestGlobalColor.orange300
    public val Warning400 : Color = ZestGlobalColor.orange400
    public val Warning500 : Color = ZestGlobalColor.orange500
    public val Warning600 : Color = ZestGlobalColor.orange600
    public val Warning700 : Color = ZestGlobalColor.orange700
    public val Warning800 : Color = ZestGlobalColor.orange800

    public val Information100 : Color = ZestGlobalColor.blue100
    public val Information200 : Color = ZestGlobalColor.blue200
    public val Information300 : Color = ZestGlobalColor.blue300
    public val Information400 : Color = ZestGlobalColor.blue400
    public val Information500 : Color = ZestGlobalColor.blue500
    public val Information600 : Color = ZestGlobalColor.blue600
    public val Information700 : Color = ZestGlobalColor.blue700
    public val Information800 : Color = ZestGlobalColor.blue800

    public val Neutral100 : Color = ZestGlobalColor.gray100
    public val Neutral200 : Color = ZestGlobalColor.gray200
    public val Neutral300 : Color = ZestGlobalColor.gray300
    public val Neutral400 : Color = ZestGlobalColor.gray400
    public val Neutral500 : Color = ZestGlobalColor.gray500
    public val Neutral600 : Color = ZestGlobalColor.gray600
    public val Neutral700 : Color = ZestGlobalColor.gray700
    public val Neutral800 : Color = ZestGlobalColor.gray800

    public val Reward100 : Color = ZestGlobalColor.factorCyan100
    public val Reward200 : Color = ZestGlobalColor.factorCyan200
    public val Reward300 : Color = ZestGlobalColor.factorCyan300
    public val Reward400 : Color = ZestGlobalColor.factorCyan400
    public val Reward500 : Color = ZestGlobalColor.factorCyan500
    public val Reward600 : Color = ZestGlobalColor.factorCyan600
    public val Reward700 : Color = ZestGlobalColor.factorCyan700
    public val Reward800 : Color = ZestGlobalColor.factorCyan800
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////// Expanded Colors /////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////

  ///////////////////////////////////////////// Colorful Components /////////////////////////////////////////////
  // colorful components have colors ranging between 100 - 1100, going from light to dark

  public object Expanded {

    /**
     * Expanded scales are literals that depend on neither ZestGlobalColor nor Functional. Expanded
     * Mint and Functional Success, which maps to ZestGlobalColor.mint, are therefore kept
     * separately, and changing one leaves the other as it is. Each hue here has eleven steps, 100
     * to 1100.
     */
    public val Lime100: Color = Color(0xfff6fde9)
    public val Lime200: Color = Color(0xffe4fabf)
    public val Lime300: Color = Color(0xffd2f895)
    public val Lime400: Color = Color(0xffbef452)
    public val Lime500: Color = Color(0xffabed0d)
    public val Lime600: Color = Color(0xff55de2b)
    public val Lime700: Color = Color(0xff00cb46)
    public val Lime800: Color = Color(0xff00a846)
    public val Lime900: Color = Color(0xff067a46)
    public val Lime1000: Color = Color(0xff056835)
    public val Lime1100: Color = Color(0xff035624)

    public val Mint100: Color = Color(0xfff2fcf9)
    public val Mint200: Color = Color(0xffcbf5e6)
    public val Mint300: Color = Color(0xffa5eed4)
    public val Mint400: Color = Color(0xff7fe7c2)
    public val Mint500: Color = Color(0xff54e1ac)
    public val Mint600: Color = Color(0xff28db96)
    public val Mint700: Color = Color(0xff0ec87b)
    public val Mint800: Color = Color(0xff10aa78)
    public val Mint900: Color = Color(0xff118c74)
    public val Mint1000: Color = Color(0xff09766a)
    public val Mint1100: Color = Color(0xff006060)

    public val Cherry100: Color = Color(0xffffeae9)
    public val Cherry200: Color = Color(0xffffccca)
    public val Cherry300: Color = Color(0xfffebdb2)
    public val Cherry400: Color = Color(0xfffcad9a)
    public val Cherry500: Color = Color(0xfffe8680)
    public val Cherry600: Color = Color(0xffff5e66)
    public val Cherry700: Color = Color(0xffdb1d1d)
    public val Cherry800: Color = Color(0xffb30000)
    public val Cherry900: Color = Color(0xff970000)
    public val Cherry1000: Color = Color(0xff7c0000)
    public val Cherry1100: Color = Color(0xff620000)

    public val Lemon100: Color = Color(0xfffffcd3)
    public val Lemon200: Color = Color(0xfffffab2)
    public val Lemon300: Color = Color(0xfffff992)
    public val Lemon400: Color = Color(0xfffff583)
    public val Lemon500: Color = Color(0xffffe900)
    public val Lemon600: Color = Color(0xfff7e866)
    public val Lemon700: Color = Color(0xffe2c700)
    public val Lemon800: Color = Color(0xffc6ae00)
    public val Lemon900: Color = Color(0xffa48b00)
    public val Lemon1000: Color = Color(0xff8b7600)
    public val Lemon1100: Color = Color(0xff726100)

    public val Orange100: Color = Color(0xfffff3e3)
    public val Orange200: Color = Color(0xffffe7c8)
    public val Orange300: Color = Color(0xffffdbac)
    public val Orange400: Color = Color(0xffffd092)
    public val Orange500: Color = Color(0xffffbf74)
    public val Orange600: Color = Color(0xffffae55)
    public val Orange700: Color = Color(0xffff941a)
    public val Orange800: Color = Color(0xffef670a)
    public val Orange900: Color = Color(0xffce4500)
    public val Orange1000: Color = Color(0xffa43700)
    public val Orange1100: Color = Color(0xff7b2900)

    public val Blue100: Color = Color(0xffd3f6ff)
    public val Blue200: Color = Color(0xffbdf2ff)
    public val Blue300: Color = Color(0xff92eaff)
    public val Blue400: Color = Color(0xff80d7f7)
    public val Blue500: Color = Color(0xff40bdf0)
    public val Blue600: Color = Color(0xff00a2e8)
    public val Blue700: Color = Color(0xff1268ff)
    public val Blue800: Color = Color(0xff002aff)
    public val Blue900: Color = Color(0xff0023d9)
    public val Blue1000: Color = Color(0xff001db2)
    public val Blue1100: Color = Color(0xff00178c)

    public val Pink100: Color = Color(0xfff8ecf2)
    public val Pink200: Color = Color(0xffefd1e0)
    public val Pink300: Color = Color(0xfff4b1d2)
    public val Pink400: Color = Color(0xfff990c4)
    public val Pink500: Color = Color(0xffff63aa)
    public val Pink600: Color = Color(0xffe3459b)
    public val Pink700: Color = Color(0xffc6278c)
    public val Pink800: Color = Color(0xffaa097d)
    public val Pink900: Color = Color(0xff841484)
    public val Pink1000: Color = Color(0xff691069)
    public val Pink1100: Color = Color(0xff4f0c4f)

    ///////////////////////////////////////////// Normal Components /////////////////////////////////////////////
    // normal components go from light to dark; grey ranges from 100 - 1300

    public val Brown100: Color = Color(0xfff8edcd)
    public val Brown200: Color = Color(0xfff5e4b5)
    public val Brown300: Color = Color(0xfff2db9c)
    public val Brown400: Color = Color(0xffefd384)
    public val Brown500: Color = Color(0xffe6c16a)
    public val Brown600: Color = Color(0xffddae50)
    public val Brown700: Color = Color(0xffbc8b42)
    public val Brown800: Color = Color(0xffa97739)
    public val Brown900: Color = Color(0xff96622f)
    public val Brown1000: Color = Color(0xff75451a)
    public val Brown1100: Color = Color(0xff5d3714)

    /**
     * Grey is the only scale with thirteen steps; Brown above stops at 1100 like the colourful
     * scales. Grey100 is opaque white.
     */
    public val Grey100: Color = Color(0xffffffff)
    public val Grey200: Color = Color(0xfff8f8f8)
    public val Grey300: Color = Color(0xffeeeeee)
    public val Grey400: Color = Color(0xffe4e4e4)
    public val Grey500: Color = Color(0xffdadada)
    public val Grey600: Color = Color(0xffd0d0d0)
    public val Grey700: Color = Color(0xffc5c5c5)
    public val Grey800: Color = Color(0xffbbbbbb)
    public val Grey900: Color = Color(0xff9f9f9f)
    public val Grey1000: Color = Color(0xff838383)
    public val Grey1100: Color = Color(0xff676767)
    public val Grey1200: Color = Color(0xff4b4b4b)
    public val Grey1300: Color = Color(0xff242424)

  }

}
