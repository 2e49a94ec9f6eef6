package com.zendemex.design.foundation.models

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * One shadow recipe: the shadow [color] drawn at [alpha], moved by [offset], blurred by
 * [blurRadius] and grown by [spreadRadius] (given as spread or spreadRadius).
 */
data class ZestShadow(
    val color: Color,
    val alpha: Float,
    val offset: Offset,
    val blurRadius: Dp,
    val spread: Dp = 0.dp,
    val spreadRadius: Dp = spread,
) {
    /** The elevation that casts about this shadow: its blur radius. */
    val asElevation: Dp get() = blurRadius
}
