/*
 * Turns a corner radius and a choice of corners into a Compose Shape.
 */
package com.zendemex.design.component.card

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.ZestCornerRadius

/**
 * A card's shape: [cornerRadius] on the corners that [corneredPosition] names.
 */
data class ShapeConfiguration(
    val cornerRadius: Dp = ZestCornerRadius.medium,
    val corneredPosition: CorneredPosition = CorneredPosition.ALL_CORNERS,
) {
    fun toShape(): Shape = when (corneredPosition) {
        CorneredPosition.ALL_CORNERS -> RoundedCornerShape(cornerRadius)
        // Corners that are not named keep RoundedCornerShape's zero default, so TOP_ONLY leaves
        // the bottom corners square.
        CorneredPosition.TOP_ONLY -> RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)
        CorneredPosition.BOTTOM_ONLY -> RoundedCornerShape(bottomStart = cornerRadius, bottomEnd = cornerRadius)
    }

    companion object {
        val default = ShapeConfiguration()
        /**
         * Both default and Default would compile to a getDefault getter on the JVM, so this one is
         * renamed.
         */
        @get:JvmName("getDefaultAlias")
        val Default get() = default
    }
}
