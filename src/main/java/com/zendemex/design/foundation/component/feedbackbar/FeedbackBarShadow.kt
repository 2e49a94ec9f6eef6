/*
 * Supplies the FeedbackBar's one shadow recipe, a ZestShadow over opaque black with zero alpha,
 * zero offset, zero blur radius and zero spread.
 */
package com.zendemex.design.foundation.component.feedbackbar

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.zendemex.design.foundation.models.ZestShadow

/**
 * Shadow for FeedbackBar component.
 */
internal object FeedbackBarShadow {
    val default =
        ZestShadow(
            color = Color(0xFF000000),
            alpha = 0f,
            offset = Offset(0f, 0f),
            blurRadius = 0.dp,
            spread = 0.dp,
        )
}
