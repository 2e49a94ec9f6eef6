package com.zendemex.design.component.button

import androidx.compose.ui.graphics.Color

/**
 * The colours of a button in its states. Disabled colours default to the enabled ones faded by
 * [disabledOpacity]; pressed colours default to the enabled ones. The touch ripple takes the
 * content colour and a loading button keeps its background unless told otherwise.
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
    val rippleColor: Color = contentColor,
    val loadingBackgroundColor: Color = backgroundColor,
) {
    /** The pair as some screens name it: [foregroundActive] is the content colour. */
    constructor(backgroundColor: Color, foregroundActive: Color) :
        this(backgroundColor = backgroundColor, contentColor = foregroundActive)

    fun background(state: ZestButtonState, pressed: Boolean): Color = when {
        state == ZestButtonState.Disabled -> disabledBackgroundColor
        state.isLoading -> loadingBackgroundColor
        pressed -> pressedBackgroundColor
        else -> backgroundColor
    }

    fun content(state: ZestButtonState, pressed: Boolean): Color = when {
        state == ZestButtonState.Disabled -> disabledContentColor
        pressed -> pressedContentColor
        else -> contentColor
    }

    companion object {
        private const val DEFAULT_DISABLED_OPACITY = 0.4f

        /**
         * The pair as other screens name it: [container] (or containerColor, background,
         * backgroundColor) is the background, [content] (or contentColor, textColor, iconColor)
         * the content colour. A missing background is transparent; missing content is left to
         * the surroundings.
         */
        operator fun invoke(
            container: Color? = null,
            content: Color? = null,
            containerColor: Color? = null,
            contentColor: Color? = null,
            background: Color? = null,
            backgroundColor: Color? = null,
            textColor: Color? = null,
            iconColor: Color? = null,
        ): ZestButtonColors = ZestButtonColors(
            backgroundColor = container ?: containerColor ?: background ?: backgroundColor ?: Color.Transparent,
            contentColor = content ?: contentColor ?: textColor ?: iconColor ?: Color.Unspecified,
        )
    }
}
