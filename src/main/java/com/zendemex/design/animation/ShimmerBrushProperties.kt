package com.zendemex.design.animation

import androidx.compose.ui.graphics.Color

/**
 * A shimmer: a band of [colors] [colorStopPosition] pixels wide that sweeps [progressAngle]
 * pixels across the element every [motionDuration] milliseconds.
 */
data class ShimmerBrushProperties(
    val colors: List<Color>,
    val colorStopPosition: Float,
    val progressAngle: Float,
    val motionDuration: Int,
)
