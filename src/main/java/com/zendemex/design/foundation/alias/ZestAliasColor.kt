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
    private val accentAlternativeHover: Color = Color(0xFFFBDB69)

    private val accentAlternativePressed: Color = Color(0xFFFBDB69)

    /**
     * accentAlternativeSelected and accentDefault are the only Accent tokens reachable from
     * outside, and editing either literal changes the colour at every reference to that token.
     */
    public val accentAlternativeSelected: Color = Color(0xFFFBDB69)

    public val accentDefault: Color = Color(0xFFFBDB69)

    private val accentSelectedHover: Color = Color(0xFFFBDB69)

    private val accentWeekSelectorBackgroundHover: Color = Color(0xFFFBDB69)

    private val accentWeekSelectorBackgroundPressed: Color = Color(0xFFFBDB69)

    private val accentWeekSelectorBackgroundSelected: Color = Color(0xFFFBDB69)

    /**
     * The ActionBackgroundPrimary states run from the near-black default 0x232323 through 0x353535
     * for hover to 0x4B4B4B, which loading and press share, with 0xADADAD for disabled.
     */
    private val actionBackgroundPrimaryDefault: Color = Color(0xFF232323)

    private val actionBackgroundPrimaryDisabled: Color = Color(0xFFADADAD)

    private val actionBackgroundPrimaryHover: Color = Color(0xFF353535)

    private val actionBackgroundPrimaryLoading: Color = Color(0xFF4B4B4B)

    private val actionBackgroundPrimaryPress: Color = Color(0xFF4B4B4B)

    private val actionBorderSecondaryDefault: Color = Color(0xFF232323)

    private val actionBorderSecondaryDisabled: Color = Color(0xFFADADAD)

    private val actionForegroundPrimaryDefault: Color = Color(0xFFFFFFFF)

    private val actionForegroundSecondaryDefault: Color = Color(0xFF232323)

    private val actionForegroundSecondaryDisabled: Color = Color(0xFFADADAD)

    /**
     * benefitsDefault is public while its Hover and Press siblings are private, so outside code
     * can use only the resting state of this group.
     */
    public val benefitsDefault: Color = Color(0xFFEDDFB0)

    private val benefitsHover: Color = Color(0xFFFBDB69)

    private val benefitsPress: Color = Color(0xFFD7BB54)

    private val brandBackgroundDark: Color = Color(0xFFADADAD)

    private val brandBackgroundDarker: Color = Color(0xFF525252)

    public val brandBackgroundDarkest: Color = Color(0xFF343434)

    /**
     * Opaque grey with 0x14 (20) on each of red, green and blue; the same literal is reused for
     * the default brand border and foreground and the primary button background.
     */
    public val brandBackgroundDefault: Color = Color(0xFF141414)

    /**
     * Alpha 0x66 is 102 of 255, about 40% opacity, so this disabled shade lets whatever lies
     * beneath show through; the same translucent value recurs for every Disabled token built on
     * 0x141414.
     */
    private val brandBackgroundDisabled: Color = Color(0x66141414)

    private val brandBackgroundLight: Color = Color(0xFFD2D2D2)

    private val brandBackgroundLighter: Color = Color(0xFFE3E3E3)

    public val brandBackgroundLightest: Color = Color(0xFFEFEFEF)

    public val brandBackgroundLightestAlt: Color = Color(0xFFF7F7F7)

    private val brandBorderDark: Color = Color(0xFF525252)

    private val brandBorderDarkest: Color = Color(0xFF343434)

    public val brandBorderDefault: Color = Color(0xFF141414)

    private val brandBorderDefaultAlternative: Color = Color(0xFF141414)

    private val brandBorderDisabled: Color = Color(0x66141414)

    private val brandBorderLight: Color = Color(0xFFD2D2D2)

    /**
     * 0x00FFFFFF has alpha zero and so draws nothing; its white channels matter only if code later
     * raises the alpha, for example through copy(alpha = ...).
     */
    private val brandBorderNeutral: Color = Color(0x00FFFFFF)

    private val brandBorderSeparational: Color = Color(0xFFFDFDF6)

    private val brandForegroundDarker: Color = Color(0xFF343434)

    private val brandForegroundDarkest: Color = Color(0xFF525252)

    public val brandForegroundDefault: Color = Color(0xFF141414)

    private val brandForegroundDisabled: Color = Color(0x66141414)

    /**
     * The primary button background and its disabled pair below are public, while hover, loading
     * and press stay private.
     */
    public val buttonBackgroundPrimaryDefault: Color = Color(0xFF141414)

    public val buttonBackgroundPrimaryDisabled: Color = Color(0xFFADADAD)

    private val buttonBackgroundPrimaryHover: Color = Color(0xFF343434)

    private val buttonBackgroundPrimaryLoading: Color = Color(0xFF525252)

    private val buttonBackgroundPrimaryPress: Color = Color(0xFF525252)

    private val buttonBackgroundSecondaryHover: Color = Color(0xFFE3E3E3)

    private val buttonBackgroundSecondaryLoading: Color = Color(0xFFD2D2D2)

    private val buttonBackgroundSecondaryPress: Color = Color(0xFFD2D2D2)

    /**
     * Tertiary buttons default and disable to fully transparent, so only their hover, loading and
     * press states paint a visible fill.
     */
    private val buttonBackgroundTertiaryDefault: Color = Color(0x00FFFFFF)

    private val buttonBackgroundTertiaryDisabled: Color = Color(0x00FFFFFF)

    private val buttonBackgroundTertiaryHover: Color = Color(0xFFE3E3E3)

    private val buttonBackgroundTertiaryLoading: Color = Color(0xFFD2D2D2)

    private val buttonBackgroundTertiaryPress: Color = Color(0xFFD2D2D2)

    private val buttonBorderSecondaryDefault: Color = Color(0xFF141414)

    private val buttonBorderSecondaryDisabled: Color = Color(0xFFADADAD)

    private val buttonForegroundPrimaryDefault: Color = Color(0xFFFFFFFF)

    private val buttonForegroundSecondaryDefault: Color = Color(0xFF141414)

    private val buttonForegroundSecondaryDisabled: Color = Color(0xFFADADAD)

    private val buttonForegroundTertiaryDefault: Color = Color(0xFF141414)

    private val buttonForegroundTertiaryDisabled: Color = Color(0xFFADADAD)

    /**
     * Both ElevationAlternative tokens resolve to 0xFFF1F1EA, the same value as elevationLevel1
     * and elevationBackgroundLevel1Default.
     */
    public val elevationAlternativeDefault: Color = Color(0xFFF1F1EA)

    public val elevationAlternativeLight: Color = Color(0xFFF1F1EA)

    private val elevationBackgroundBaseDefault: Color = Color(0xFFFDFDF6)

    private val elevationBackgroundBaseHover: Color = Color(0xFFF1F1EA)

    private val elevationBackgroundBasePress: Color = Color(0xFFE3E3D8)

    private val elevationBackgroundBrandSubtleDefault: Color = Color(0xFF343434)

    public val elevationBackgroundLevel1Default: Color = Color(0xFFF1F1EA)

    private val elevationBackgroundLevel1Hover: Color = Color(0xFFE3E3D8)

    private val elevationBackgroundLevel1Press: Color = Color(0xFFD4D4C9)

    private val elevationBackgroundLevel2Default: Color = Color(0xFFE3E3D8)

    private val elevationBackgroundTransparent: Color = Color(0x00FFFFFF)

    /**
     * elevationBase, elevationLevel1 and elevationLevel2 are public and match the private
     * ElevationBackground Base, Level1 and Level2 defaults value for value, growing darker one
     * step at a time: 0xFDFDF6, then 0xF1F1EA, then 0xE3E3D8.
     */
    public val elevationBase: Color = Color(0xFFFDFDF6)

    private val elevationBorderDefault: Color = Color(0xFF63635A)

    private val elevationBorderDisabled: Color = Color(0xFFD4D4C9)

    private val elevationBorderDividerBase: Color = Color(0xFFD4D4C9)

    /**
     * This public divider token has alpha zero, so drawing with it leaves no visible line.
     */
    public val elevationBorderDividerBaseAlternative: Color = Color(0x00FFFFFF)

    private val elevationBorderHover: Color = Color(0xFF484840)

    public val elevationForegroundBase: Color = Color(0xFF141414)

    private val elevationForegroundBaseAlt: Color = Color(0xFF656565)

    private val elevationForegroundInverse: Color = Color(0xFFFFFFFF)

    public val elevationLevel1: Color = Color(0xFFF1F1EA)

    public val elevationLevel2: Color = Color(0xFFE3E3D8)

    /**
     * focusBorderBase uses the same opaque 0x141414 as the default brand border and foreground.
     */
    public val focusBorderBase: Color = Color(0xFF141414)

    private val focusBorderInputField: Color = Color(0xFF63635A)

    private val interactiveAltHover: Color = Color(0xFFF1F1EA)

    private val interactiveAltOptionalDefault: Color = Color(0xFFF1F1EA)

    private val interactiveAltOptionalDisabled: Color = Color(0x00FFFFFF)

    private val interactiveAltOptionalHover: Color = Color(0xFFE3E3D8)

    private val interactiveAltOptionalLabelBackground: Color = Color(0x00FFFFFF)

    private val interactiveAltOptionalPressed: Color = Color(0xFFF1F1EA)

    private val interactiveAltPastWeeksHover: Color = Color(0xFFF1F1EA)

    private val interactiveAltPastWeeksPressed: Color = Color(0xFFE3E3D8)

    private val interactiveAltPastWeeksSelected: Color = Color(0xFFF1F1EA)

    private val interactiveAltSurfaceLevel0: Color = Color(0xFFF1F1EA)

    private val interactiveAltSurfaceLevel1: Color = Color(0xFFF1F1EA)

    private val interactiveAltSurfaceLevel2: Color = Color(0xFFE3E3D8)

    private val interactiveAltSurfaceLevel3: Color = Color(0xFFF1F1EA)

    /**
     * Surface levels 4 to 6 climb through 0xFBDB69, 0xFFD333 and 0xFFC800, while levels 0 to 3 and
     * 7 stay within the pale 0xF1F1EA and 0xE3E3D8 values.
     */
    private val interactiveAltSurfaceLevel4: Color = Color(0xFFFBDB69)

    private val interactiveAltSurfaceLevel5: Color = Color(0xFFFFD333)

    private val interactiveAltSurfaceLevel6: Color = Color(0xFFFFC800)

    private val interactiveAltSurfaceLevel7: Color = Color(0xFFF1F1EA)

    private val interactiveBackgroundDark: Color = Color(0xFFD2D2D2)

    private val interactiveBackgroundDarker: Color = Color(0xFFD2D2D2)

    private val interactiveBackgroundDarkest: Color = Color(0xFF525252)

    private val interactiveBackgroundDefault: Color = Color(0xFF141414)

    private val interactiveBackgroundDisabled: Color = Color(0x66141414)

    private val interactiveBackgroundLight: Color = Color(0xFFE3E3E3)

    private val interactiveBackgroundLighter: Color = Color(0xFFEFEFEF)

    private val interactiveBackgroundLightest: Color = Color(0xFFF7F7F7)

    private val interactiveBorderDark: Color = Color(0xFFD2D2D2)

    private val interactiveBorderDarkest: Color = Color(0xFF525252)

    private val interactiveBorderDefault: Color = Color(0xFF141414)

    private val interactiveBorderDefaultAlternative: Color = Color(0x00FFFFFF)

    /**
     * The public Negative and Neutral default borders are both transparent, so a component reading
     * them shows no border in that state.
     */
    public val interactiveBorderDefaultNegative: Color = Color(0x00FFFFFF)

    public val interactiveBorderDefaultNeutral: Color = Color(0x00FFFFFF)

    private val interactiveBorderDefaultWarning: Color = Color(0x00FFFFFF)

    private val interactiveBorderDisabled: Color = Color(0x66141414)

    private val interactiveBorderFocused: Color = Color(0xFF141414)

    private val interactiveBorderLight: Color = Color(0xFFE3E3E3)

    private val interactiveButtonBackgroundDark: Color = Color(0xFFD2D2D2)

    private val interactiveButtonBackgroundDarker: Color = Color(0xFF343434)

    private val interactiveButtonBackgroundDarkest: Color = Color(0xFF525252)

    private val interactiveButtonBackgroundDefault: Color = Color(0xFF141414)

    private val interactiveButtonBackgroundDisabled: Color = Color(0x66141414)

    private val interactiveButtonBackgroundLight: Color = Color(0xFFE3E3E3)

    private val interactiveButtonBackgroundLighter: Color = Color(0xFFEFEFEF)

    private val interactiveButtonBackgroundLightest: Color = Color(0xFFF7F7F7)

    private val interactiveButtonBorderDark: Color = Color(0xFFD2D2D2)

    private val interactiveButtonBorderDarkest: Color = Color(0xFF525252)

    private val interactiveButtonBorderDefault: Color = Color(0xFF141414)

    private val interactiveButtonBorderDisabled: Color = Color(0x66141414)

    private val interactiveButtonBorderFocused: Color = Color(0xFF141414)

    private val interactiveButtonBorderLight: Color = Color(0xFFE3E3E3)

    private val interactiveButtonForegroundDarker: Color = Color(0xFF525252)

    private val interactiveButtonForegroundDarkest: Color = Color(0xFF343434)

    /**
     * interactiveButtonForegroundDefault and interactiveForegroundDefault, both public, share
     * 0xFF141414 with brandForegroundDefault.
     */
    public val interactiveButtonForegroundDefault: Color = Color(0xFF141414)

    private val interactiveButtonForegroundDisabled: Color = Color(0x66141414)

    private val interactiveForegroundDarker: Color = Color(0xFF525252)

    private val interactiveForegroundDarkest: Color = Color(0xFF343434)

    public val interactiveForegroundDefault: Color = Color(0xFF141414)

    private val interactiveForegroundDisabled: Color = Color(0x66141414)

    private val loyaltyBackgroundBase: Color = Color(0xFFEDDFB0)

    private val loyaltyBackgroundLevel1: Color = Color(0xFFEDDFB0)

    private val loyaltyBackgroundLevel2: Color = Color(0xFFE4D08A)

    /**
     * Each Strong and Subtle pair gives a deep and a pale opaque value for one message kind, for
     * example 0xB30000 against 0xFFEAE9 for errors.
     */
    private val messagesBackgroundErrorStrong: Color = Color(0xFFB30000)

    private val messagesBackgroundErrorSubtle: Color = Color(0xFFFFEAE9)

    private val messagesBackgroundInfoInverse: Color = Color(0xFF232323)

    private val messagesBackgroundInfoSubtle: Color = Color(0xFFEFE9DE)

    private val messagesBackgroundSuccessStrong: Color = Color(0xFF007838)

    private val messagesBackgroundSuccessSubtle: Color = Color(0xFFCBF5E7)

    private val messagingInfo: Color = Color(0xFFF1F1EA)

    /**
     * messagingNeutral is public and holds the same value as the private messagingInfo.
     */
    public val messagingNeutral: Color = Color(0xFFF1F1EA)

    public val pageBackgroundAlternative: Color = Color(0xFFFDFDF6)

    /**
     * Both page background tokens are public, identical to each other and equal to elevationBase.
     */
    public val pageBackgroundDefault: Color = Color(0xFFFDFDF6)

    private val rewardBackgroundDark: Color = Color(0xFF3DB2CF)

    private val rewardBackgroundLight: Color = Color(0xFFFFFCD3)

    private val rewardForeground: Color = Color(0xFF3DB2CF)

    /**
     * The SelectedBackgroundSecondary Default, Hover and Press states use the same three yellows
     * as interactiveAltSurfaceLevel4 to 6.
     */
    private val selectedBackgroundSecondaryDefault: Color = Color(0xFFFBDB69)

    private val selectedBackgroundSecondaryHover: Color = Color(0xFFFFD333)

    private val selectedBackgroundSecondaryPress: Color = Color(0xFFFFC800)

    /**
     * SubtleDefault and Variant share 0xFFF6ECC7.
     */
    private val selectedBackgroundSecondarySubtleDefault: Color = Color(0xFFF6ECC7)

    private val selectedBackgroundSecondaryVariant: Color = Color(0xFFF6ECC7)
}
