package com.zendemex.design.component.tag

import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.ZestColor

/**
 * The colours of an interactive tag in its states. Null colours fall back to the enabled ones.
 */
sealed class InteractiveTagEmphasis {
    abstract val background: Color
    abstract val content: Color
    abstract val selectedBackground: Color
    abstract val selectedContent: Color
    abstract val disabledBackground: Color?
    abstract val disabledContent: Color

    fun backgroundFor(state: InteractiveTagState): Color = when (state) {
        InteractiveTagState.Enabled -> background
        InteractiveTagState.Selected -> selectedBackground
        InteractiveTagState.Disabled -> disabledBackground ?: background
    }

    fun contentFor(state: InteractiveTagState): Color = when (state) {
        InteractiveTagState.Enabled -> content
        InteractiveTagState.Selected -> selectedContent
        InteractiveTagState.Disabled -> disabledContent
    }

    /** Light tag that turns brand-coloured when selected. */
    object Primary : InteractiveTagEmphasis() {
        override val background = ZestColor.Functional.neutral200
        override val content = ZestColor.Functional.neutral800
        override val selectedBackground = ZestColor.Functional.primary600
        override val selectedContent = ZestColor.Functional.neutral100
        override val disabledBackground: Color? = ZestColor.Functional.neutral200
        override val disabledContent = ZestColor.Functional.neutral500
        /** The touch ripples take the content colour of their state. */
        val pressedRippleColor = content
        val selectedPressedRippleColor = selectedContent
    }

    /** A tag with its own colours, including the ripples of each state. */
    data class Custom(
        override val background: Color,
        val pressedRipple: Color?,
        override val content: Color,
        val contentRipple: Color?,
        val selectedContentRipple: Color?,
        override val selectedBackground: Color,
        val selectedBackgroundRipple: Color?,
        override val selectedContent: Color,
        val selectedContentBackground: Color?,
        override val disabledBackground: Color?,
        override val disabledContent: Color,
        val disabledContentRipple: Color? = null,
    ) : InteractiveTagEmphasis()
}
