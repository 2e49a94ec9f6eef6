/*
 * Defines a fixed palette of named colour tokens as read-only values in a single Kotlin object,
 * each built from a packed 32-bit ARGB literal through the Compose Color(Long) constructor.
 * Nothing is computed or changed at runtime: each value is set once when the object is initialised
 * and then read directly by callers. Only the public tokens can be referenced from other code,
 * while the private ones are visible solely inside this object. Many tokens share one literal, so
 * several names resolve to the same colour and compare equal.
 */
package com.zendemex.design.foundation.alias

import androidx.compose.ui.graphics.Color

/**
 * A Kotlin object is a singleton, so all tokens live in one instance that is initialised on first
 * access to any member; there is no state to reset and no call order to respect.
 */
public object ZestAliasColor {
    /**
     * In each literal the top byte is alpha and the next three are red, green and blue, so
     * 0xFFFBDB69 is fully opaque (0xFF = 255) with red 0xFB = 251, green 0xDB = 219 and blue 0x69
     * = 105. Every Accent token here carries this same value.
     */
    private val AccentAlternativeHover: Color = Color(0xFFFBDB69)

    private val AccentAlternativePressed: Color = Color(0xFFFBDB69)

    /**
     * AccentAlternativeSelected and AccentDefault are the only Accent tokens reachable from
     * outside, and editing either literal changes the colour at every reference to that token.
     */
    public val AccentAlternativeSelected: Color = Color(0xFFFBDB69)

    public val AccentDefault: Color = Color(0xFFFBDB69)

    private val AccentSelectedHover: Color = Color(0xFFFBDB69)

    private val AccentWeekSelectorBackgroundHover: Color = Color(0xFFFBDB69)

    private val AccentWeekSelectorBackgroundPressed: Color = Color(0xFFFBDB69)

    private val AccentWeekSelectorBackgroundSelected: Color = Color(0xFFFBDB69)

    /**
     * The ActionBackgroundPrimary states run from the near-black default 0x232323 through 0x353535
     * for hover to 0x4B4B4B, which loading and press share, with 0xADADAD for disabled.
     */
    private val ActionBackgroundPrimaryDefault: Color = Color(0xFF232323)

    private val ActionBackgroundPrimaryDisabled: Color = Color(0xFFADADAD)

    private val ActionBackgroundPrimaryHover: Color = Color(0xFF353535)

    private val ActionBackgroundPrimaryLoading: Color = Color(0xFF4B4B4B)

    private val ActionBackgroundPrimaryPress: Color = Color(0xFF4B4B4B)

    private val ActionBorderSecondaryDefault: Color = Color(0xFF232323)

    private val ActionBorderSecondaryDisabled: Color = Color(0xFFADADAD)

    private val ActionForegroundPrimaryDefault: Color = Color(0xFFFFFFFF)

    private val ActionForegroundSecondaryDefault: Color = Color(0xFF232323)

    private val ActionForegroundSecondaryDisabled: Color = Color(0xFFADADAD)

    /**
     * BenefitsDefault is public while its Hover and Press siblings are private, so outside code
     * can use only the resting state of this group.
     */
    public val BenefitsDefault: Color = Color(0xFFEDDFB0)

    private val BenefitsHover: Color = Color(0xFFFBDB69)

    private val BenefitsPress: Color = Color(0xFFD7BB54)

    private val BrandBackgroundDark: Color = Color(0xFFADADAD)

    private val BrandBackgroundDarker: Color = Color(0xFF525252)

    public val BrandBackgroundDarkest: Color = Color(0xFF343434)

    /**
     * Opaque grey with 0x14 (20) on each of red, green and blue; the same literal is reused for
     * the default brand border and foreground and the primary button background.
     */
    public val BrandBackgroundDefault: Color = Color(0xFF141414)

    /**
     * Alpha 0x66 is 102 of 255, about 40% opacity, so this disabled shade lets whatever lies
     * beneath show through; the same translucent value recurs for every Disabled token built on
     * 0x141414.
     */
    private val BrandBackgroundDisabled: Color = Color(0x66141414)

    private val BrandBackgroundLight: Color = Color(0xFFD2D2D2)

    private val BrandBackgroundLighter: Color = Color(0xFFE3E3E3)

    public val BrandBackgroundLightest: Color = Color(0xFFEFEFEF)

    public val BrandBackgroundLightestAlt: Color = Color(0xFFF7F7F7)

    private val BrandBorderDark: Color = Color(0xFF525252)

    private val BrandBorderDarkest: Color = Color(0xFF343434)

    public val BrandBorderDefault: Color = Color(0xFF141414)

    private val BrandBorderDefaultAlternative: Color = Color(0xFF141414)

    private val BrandBorderDisabled: Color = Color(0x66141414)

    private val BrandBorderLight: Color = Color(0xFFD2D2D2)

    /**
     * 0x00FFFFFF has alpha zero and so draws nothing; its white channels matter only if code later
     * raises the alpha, for example through copy(alpha = ...).
     */
    private val BrandBorderNeutral: Color = Color(0x00FFFFFF)

    private val BrandBorderSeparational: Color = Color(0xFFFDFDF6)

    private val BrandForegroundDarker: Color = Color(0xFF343434)

    private val BrandForegroundDarkest: Color = Color(0xFF525252)

    public val BrandForegroundDefault: Color = Color(0xFF141414)

    private val BrandForegroundDisabled: Color = Color(0x66141414)

    /**
     * The primary button background and its disabled pair below are public, while hover, loading
     * and press stay private.
     */
    public val ButtonBackgroundPrimaryDefault: Color = Color(0xFF141414)

    public val ButtonBackgroundPrimaryDisabled: Color = Color(0xFFADADAD)

    private val ButtonBackgroundPrimaryHover: Color = Color(0xFF343434)

    private val ButtonBackgroundPrimaryLoading: Color = Color(0xFF525252)

    private val ButtonBackgroundPrimaryPress: Color = Color(0xFF525252)

    private val ButtonBackgroundSecondaryHover: Color = Color(0xFFE3E3E3)

    private val ButtonBackgroundSecondaryLoading: Color = Color(0xFFD2D2D2)

    private val ButtonBackgroundSecondaryPress: Color = Color(0xFFD2D2D2)

    /**
     * Tertiary buttons default and disable to fully transparent, so only their hover, loading and
     * press states paint a visible fill.
     */
    private val ButtonBackgroundTertiaryDefault: Color = Color(0x00FFFFFF)

    private val ButtonBackgroundTertiaryDisabled: Color = Color(0x00FFFFFF)

    private val ButtonBackgroundTertiaryHover: Color = Color(0xFFE3E3E3)

    private val ButtonBackgroundTertiaryLoading: Color = Color(0xFFD2D2D2)

    private val ButtonBackgroundTertiaryPress: Color = Color(0xFFD2D2D2)

    private val ButtonBorderSecondaryDefault: Color = Color(0xFF141414)

    private val ButtonBorderSecondaryDisabled: Color = Color(0xFFADADAD)

    private val ButtonForegroundPrimaryDefault: Color = Color(0xFFFFFFFF)

    private val ButtonForegroundSecondaryDefault: Color = Color(0xFF141414)

    private val ButtonForegroundSecondaryDisabled: Color = Color(0xFFADADAD)

    private val ButtonForegroundTertiaryDefault: Color = Color(0xFF141414)

    private val ButtonForegroundTertiaryDisabled: Color = Color(0xFFADADAD)

    /**
     * Both ElevationAlternative tokens resolve to 0xFFF1F1EA, the same value as ElevationLevel1
     * and ElevationBackgroundLevel1Default.
     */
    public val ElevationAlternativeDefault: Color = Color(0xFFF1F1EA)

    public val ElevationAlternativeLight: Color = Color(0xFFF1F1EA)

    private val ElevationBackgroundBaseDefault: Color = Color(0xFFFDFDF6)

    private val ElevationBackgroundBaseHover: Color = Color(0xFFF1F1EA)

    private val ElevationBackgroundBasePress: Color = Color(0xFFE3E3D8)

    private val ElevationBackgroundBrandSubtleDefault: Color = Color(0xFF343434)

    public val ElevationBackgroundLevel1Default: Color = Color(0xFFF1F1EA)

    private val ElevationBackgroundLevel1Hover: Color = Color(0xFFE3E3D8)

    private val ElevationBackgroundLevel1Press: Color = Color(0xFFD4D4C9)

    private val ElevationBackgroundLevel2Default: Color = Color(0xFFE3E3D8)

    private val ElevationBackgroundTransparent: Color = Color(0x00FFFFFF)

    /**
     * ElevationBase, ElevationLevel1 and ElevationLevel2 are public and match the private
     * ElevationBackground Base, Level1 and Level2 defaults value for value, growing darker one
     * step at a time: 0xFDFDF6, then 0xF1F1EA, then 0xE3E3D8.
     */
    public val ElevationBase: Color = Color(0xFFFDFDF6)

    private val ElevationBorderDefault: Color = Color(0xFF63635A)

    private val ElevationBorderDisabled: Color = Color(0xFFD4D4C9)

    private val ElevationBorderDividerBase: Color = Color(0xFFD4D4C9)

    /**
     * This public divider token has alpha zero, so drawing with it leaves no visible line.
     */
    public val ElevationBorderDividerBaseAlternative: Color = Color(0x00FFFFFF)

    private val ElevationBorderHover: Color = Color(0xFF484840)

    public val ElevationForegroundBase: Color = Color(0xFF141414)

    private val ElevationForegroundBaseAlt: Color = Color(0xFF656565)

    private val ElevationForegroundInverse: Color = Color(0xFFFFFFFF)

    public val ElevationLevel1: Color = Color(0xFFF1F1EA)

    public val ElevationLevel2: Color = Color(0xFFE3E3D8)

    /**
     * FocusBorderBase uses the same opaque 0x141414 as the default brand border and foreground.
     */
    public val FocusBorderBase: Color = Color(0xFF141414)

    private val FocusBorderInputField: Color = Color(0xFF63635A)

    private val InteractiveAltHover: Color = Color(0xFFF1F1EA)

    private val InteractiveAltOptionalDefault: Color = Color(0xFFF1F1EA)

    private val InteractiveAltOptionalDisabled: Color = Color(0x00FFFFFF)

    private val InteractiveAltOptionalHover: Color = Color(0xFFE3E3D8)

    private val InteractiveAltOptionalLabelBackground: Color = Color(0x00FFFFFF)

    private val InteractiveAltOptionalPressed: Color = Color(0xFFF1F1EA)

    private val InteractiveAltPastWeeksHover: Color = Color(0xFFF1F1EA)

    private val InteractiveAltPastWeeksPressed: Color = Color(0xFFE3E3D8)

    private val InteractiveAltPastWeeksSelected: Color = Color(0xFFF1F1EA)

    private val InteractiveAltSurfaceLevel0: Color = Color(0xFFF1F1EA)

    private val InteractiveAltSurfaceLevel1: Color = Color(0xFFF1F1EA)

    private val InteractiveAltSurfaceLevel2: Color = Color(0xFFE3E3D8)

    private val InteractiveAltSurfaceLevel3: Color = Color(0xFFF1F1EA)

    /**
     * Surface levels 4 to 6 climb through 0xFBDB69, 0xFFD333 and 0xFFC800, while levels 0 to 3 and
     * 7 stay within the pale 0xF1F1EA and 0xE3E3D8 values.
     */
    private val InteractiveAltSurfaceLevel4: Color = Color(0xFFFBDB69)

    private val InteractiveAltSurfaceLevel5: Color = Color(0xFFFFD333)

    private val InteractiveAltSurfaceLevel6: Color = Color(0xFFFFC800)

    private val InteractiveAltSurfaceLevel7: Color = Color(0xFFF1F1EA)

    private val InteractiveBackgroundDark: Color = Color(0xFFD2D2D2)

    private val InteractiveBackgroundDarker: Color = Color(0xFFD2D2D2)

    private val InteractiveBackgroundDarkest: Color = Color(0xFF525252)

    private val InteractiveBackgroundDefault: Color = Color(0xFF141414)

    private val InteractiveBackgroundDisabled: Color = Color(0x66141414)

    private val InteractiveBackgroundLight: Color = Color(0xFFE3E3E3)

    private val InteractiveBackgroundLighter: Color = Color(0xFFEFEFEF)

    private val InteractiveBackgroundLightest: Color = Color(0xFFF7F7F7)

    private val InteractiveBorderDark: Color = Color(0xFFD2D2D2)

    private val InteractiveBorderDarkest: Color = Color(0xFF525252)

    private val InteractiveBorderDefault: Color = Color(0xFF141414)

    private val InteractiveBorderDefaultAlternative: Color = Color(0x00FFFFFF)

    /**
     * The public Negative and Neutral default borders are both transparent, so a component reading
     * them shows no border in that state.
     */
    public val InteractiveBorderDefaultNegative: Color = Color(0x00FFFFFF)

    public val InteractiveBorderDefaultNeutral: Color = Color(0x00FFFFFF)

    private val InteractiveBorderDefaultWarning: Color = Color(0x00FFFFFF)

    private val InteractiveBorderDisabled: Color = Color(0x66141414)

    private val InteractiveBorderFocused: Color = Color(0xFF141414)

    private val InteractiveBorderLight: Color = Color(0xFFE3E3E3)

    private val InteractiveButtonBackgroundDark: Color = Color(0xFFD2D2D2)

    private val InteractiveButtonBackgroundDarker: Color = Color(0xFF343434)

    private val InteractiveButtonBackgroundDarkest: Color = Color(0xFF525252)

    private val InteractiveButtonBackgroundDefault: Color = Color(0xFF141414)

    private val InteractiveButtonBackgroundDisabled: Color = Color(0x66141414)

    private val InteractiveButtonBackgroundLight: Color = Color(0xFFE3E3E3)

    private val InteractiveButtonBackgroundLighter: Color = Color(0xFFEFEFEF)

    private val InteractiveButtonBackgroundLightest: Color = Color(0xFFF7F7F7)

    private val InteractiveButtonBorderDark: Color = Color(0xFFD2D2D2)

    private val InteractiveButtonBorderDarkest: Color = Color(0xFF525252)

    private val InteractiveButtonBorderDefault: Color = Color(0xFF141414)

    private val InteractiveButtonBorderDisabled: Color = Color(0x66141414)

    private val InteractiveButtonBorderFocused: Color = Color(0xFF141414)

    private val InteractiveButtonBorderLight: Color = Color(0xFFE3E3E3)

    private val InteractiveButtonForegroundDarker: Color = Color(0xFF525252)

    private val InteractiveButtonForegroundDarkest: Color = Color(0xFF343434)

    /**
     * InteractiveButtonForegroundDefault and InteractiveForegroundDefault, both public, share
     * 0xFF141414 with BrandForegroundDefault.
     */
    public val InteractiveButtonForegroundDefault: Color = Color(0xFF141414)

    private val InteractiveButtonForegroundDisabled: Color = Color(0x66141414)

    private val InteractiveForegroundDarker: Color = Color(0xFF525252)

    private val InteractiveForegroundDarkest: Color = Color(0xFF343434)

    public val InteractiveForegroundDefault: Color = Color(0xFF141414)

    private val InteractiveForegroundDisabled: Color = Color(0x66141414)

    private val LoyaltyBackgroundBase: Color = Color(0xFFEDDFB0)

    private val LoyaltyBackgroundLevel1: Color = Color(0xFFEDDFB0)

    private val LoyaltyBackgroundLevel2: Color = Color(0xFFE4D08A)

    /**
     * Each Strong and Subtle pair gives a deep and a pale opaque value for one message kind, for
     * example 0xB30000 against 0xFFEAE9 for errors.
     */
    private val MessagesBackgroundErrorStrong: Color = Color(0xFFB30000)

    private val MessagesBackgroundErrorSubtle: Color = Color(0xFFFFEAE9)

    private val MessagesBackgroundInfoInverse: Color = Color(0xFF232323)

    private val MessagesBackgroundInfoSubtle: Color = Color(0xFFEFE9DE)

    private val MessagesBackgroundSuccessStrong: Color = Color(0xFF007838)

    private val MessagesBackgroundSuccessSubtle: Color = Color(0xFFCBF5E7)

    private val MessagingInfo: Color = Color(0xFFF1F1EA)

    /**
     * MessagingNeutral is public and holds the same value as the private MessagingInfo.
     */
    public val MessagingNeutral: Color = Color(0xFFF1F1EA)

    public val PageBackgroundAlternative: Color = Color(0xFFFDFDF6)

    /**
     * Both page background tokens are public, identical to each other and equal to ElevationBase.
     */
    public val PageBackgroundDefault: Color = Color(0xFFFDFDF6)

    private val RewardBackgroundDark: Color = Color(0xFF3DB2CF)

    private val RewardBackgroundLight: Color = Color(0xFFFFFCD3)

    private val RewardForeground: Color = Color(0xFF3DB2CF)

    /**
     * The SelectedBackgroundSecondary Default, Hover and Press states use the same three yellows
     * as InteractiveAltSurfaceLevel4 to 6.
     */
    private val SelectedBackgroundSecondaryDefault: Color = Color(0xFFFBDB69)

    private val SelectedBackgroundSecondaryHover: Color = Color(0xFFFFD333)

    private val SelectedBackgroundSecondaryPress: Color = Color(0xFFFFC800)

    /**
     * SubtleDefault and Variant share 0xFFF6ECC7.
     */
    private val SelectedBackgroundSecondarySubtleDefault: Color = Color(0xFFF6ECC7)

    private val SelectedBackgroundSecondaryVariant: Color = Color(0xFFF6ECC7)
}
