package com.zendemex.design.foundation.component.nudge

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.models.ZestShadow

/**
 * Shadow tokens for Zest Nudge component.
 *
 */
internal object NudgeShadow {
    /**
     * Shadow configuration: black at zero alpha, no offset, blur or spread.
     */
    val default =
        ZestShadow(
            color = Color(0xFF000000),
            alpha = 0f,
            offset = Offset(0f, 0f),
            blurRadius = 0.dp,
            spreadRadius = 0.dp,
        )
}
