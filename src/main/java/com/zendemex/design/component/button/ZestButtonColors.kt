package com.zendemex.design.component.button

import androidx.compose.ui.graphics.Color

/**
 * The colours of a button in its states. Disabled colours default to the enabled ones faded by
 * [disabledOpacity]; pressed colours default to the enabled ones.
 */
data class ZestButtonColors(
    val backgroundColor: Color,
    val contentColor: Color,
    val pressedBackgroundColor: Color = backgroundColor,
    val pressedContentColor: Color = contentColor,
    val disabledOpacity: Float = DEFAULT_DISABLED_OPACITY,
    val disabledBackgroundColor: Color = backgroundColor.copy(alpha = backgroundColor.alpha * disabledOpacity),
    val disabledContentColor: Color = contentColor.copy(alpha = contentColor.alpha * disabledOpacity),
    val borderColor: Color = Color.Transparent,
) {
    fun background(state: ZestButtonState, pressed: Boolean): Color = when {
        state == ZestButtonState.Disabled -> disabledBackgroundColor
        pressed -> pressedBackgroundColor
        else -> backgroundColor
    }

    fun content(state: ZestButtonState, pressed: Boolean): Color = when {
        state == ZestButtonState.Disabled -> disabledContentColor
        pressed -> pressedContentColor
        else -> contentColor
    }

    private companion object {
        const val DEFAULT_DISABLED_OPACITY = 0.4f
    }
}
