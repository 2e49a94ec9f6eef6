/*
 * Defines the colour styles a feedback bar can take: three fixed presets and a custom one. Each
 * style supplies colour resource IDs for the background and the content, and builds its
 * ZestButtonStyle from those same two IDs. Buttons therefore match the bar unless a Custom style
 * passes its own button style.
 */
package com.zendemex.design.component.feedbackbar

import androidx.annotation.ColorRes
import com.zendemex.design.R

sealed class ZestFeedbackBarStyle : FeedbackBarStyle {

    abstract val buttonStyle: ZestButtonStyle

    data object Success : ZestFeedbackBarStyle() {
        override val backgroundColor: Int = R.color.primary_300

        override val contentColor: Int = R.color.primary_600

        override val buttonStyle: ZestButtonStyle = ZestButtonStyle(
            containerColor = backgroundColor,
            contentColor = contentColor
        )
    }

    data object Warning : ZestFeedbackBarStyle() {
        override val backgroundColor: Int = R.color.warning_100

        override val contentColor: Int = R.color.neutral_800

        override val buttonStyle: ZestButtonStyle = ZestButtonStyle(
            containerColor = backgroundColor,
            contentColor = contentColor
        )
    }

    data object Error : ZestFeedbackBarStyle() {
        override val backgroundColor: Int = R.color.error_200

        override val contentColor: Int = R.color.error_600

        override val buttonStyle: ZestButtonStyle = ZestButtonStyle(
            containerColor = backgroundColor,
            contentColor = contentColor
        )
    }

    /**
     * The buttonStyle default reads the two earlier parameters, so leaving it out gives a button
     * style with the same container and content colours as the bar.
     */
    data class Custom(
        @ColorRes override val backgroundColor: Int,
        @ColorRes override val contentColor: Int,
        override val buttonStyle: ZestButtonStyle = ZestButtonStyle(
            containerColor = backgroundColor,
            contentColor = contentColor
        )
    ) : ZestFeedbackBarStyle()
}
