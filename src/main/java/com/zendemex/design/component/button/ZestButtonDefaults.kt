/*
 * Holds the shared corner radius and the colour presets the button kinds draw with. Each preset
 * sets only the background, content and pressed background, and sometimes a border.
 * ZestButtonColors derives the rest: disabled colours are the enabled ones at 0.4 of their alpha,
 * pressed content equals content, and loading keeps the normal background.
 */
package com.zendemex.design.component.button

import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestCornerRadius

/**
 * Button defaults: the corner radius and the colour presets of the button kinds. Primary fills
 * with the role colour, secondary outlines it on the page, tertiary is text only.
 */
object ZestButtonDefaults {

    /**
     * This is the default radius for ZestButton and for AppearanceConfiguration.
     */
    val cornerRadius: Dp = ZestCornerRadius.medium

    object ColorPresets {
        val primaryBrand = ZestButtonColors(
            backgroundColor = Functional.primary600,
            contentColor = Functional.neutral100,
            pressedBackgroundColor = Functional.primary700,
        )
        /**
         * Refers to the same instance as primaryBrand, so the two always compare equal.
         */
        val primary = primaryBrand
        val primaryNegative = ZestButtonColors(
            backgroundColor = Functional.error600,
            contentColor = Functional.neutral100,
            pressedBackgroundColor = Functional.error700,
        )
        val primaryNeutral = ZestButtonColors(
            backgroundColor = Functional.neutral800,
            contentColor = Functional.neutral100,
            pressedBackgroundColor = Functional.neutral700,
        )
        /**
         * Its non-transparent borderColor makes ZestButton draw a stroke. Unlike secondaryBrand,
         * it fills with neutral100 instead of letting the page show through.
         */
        val primaryOutlined = ZestButtonColors(
            backgroundColor = Functional.neutral100,
            contentColor = Functional.primary600,
            pressedBackgroundColor = Functional.primary100,
            borderColor = Functional.primary600,
        )
        val primaryTransparent = ZestButtonColors(
            backgroundColor = Functional.transparent,
            contentColor = Functional.primary600,
            pressedBackgroundColor = Functional.primary100,
        )
        val negativeOutlined = ZestButtonColors(
            backgroundColor = Functional.neutral100,
            contentColor = Functional.error600,
            pressedBackgroundColor = Functional.error100,
            borderColor = Functional.error600,
        )
        /**
         * A transparent fill with a border, so the page shows inside the outline until a press
         * fills it with primary100.
         */
        val secondaryBrand = ZestButtonColors(
            backgroundColor = Functional.transparent,
            contentColor = Functional.primary600,
            pressedBackgroundColor = Functional.primary100,
            borderColor = Functional.primary600,
        )
        val secondaryNegative = ZestButtonColors(
            backgroundColor = Functional.transparent,
            contentColor = Functional.error600,
            pressedBackgroundColor = Functional.error100,
            borderColor = Functional.error600,
        )
        /**
         * With no borderColor it gets no stroke, so only the label and any icon show until a press
         * fills it with primary100.
         */
        val tertiaryBrand = ZestButtonColors(
            backgroundColor = Functional.transparent,
            contentColor = Functional.primary600,
            pressedBackgroundColor = Functional.primary100,
        )
        val tertiaryNegative = ZestButtonColors(
            backgroundColor = Functional.transparent,
            contentColor = Functional.error600,
            pressedBackgroundColor = Functional.error100,
        )
    }
}
