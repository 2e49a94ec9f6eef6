/*
 * Animates a linear gradient's position without end, so content that is loading shows a sweeping
 * band of colour.
 */
package com.zendemex.design.animation

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush

/**
 * Fills the element with the moving shimmer of [brushProperties], the loading look of content
 * that is not there yet.
 */
fun Modifier.applyShimmerBrush(brushProperties: ShimmerBrushProperties): Modifier = composed {
    // Remembered in the composition, so a recomposition keeps the running animation instead of
    // starting it over.
    val transition = rememberInfiniteTransition(label = "shimmer")
    // Rises linearly from 0 to progressAngle over motionDuration ms, then jumps back to 0
    // (Restart, not Reverse), so the band always moves one way.
    val travelled by transition.animateFloat(
        initialValue = 0f,
        targetValue = brushProperties.progressAngle,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = brushProperties.motionDuration, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "shimmer progress",
    )
    // Spans from (travelled - colorStopPosition, 0) to (travelled, colorStopPosition); e.g. stop
    // 100 and travelled 300 give x 200 to 300. Outside that span the end colours are clamped.
    background(
        Brush.linearGradient(
            colors = brushProperties.colors,
            start = Offset(travelled - brushProperties.colorStopPosition, 0f),
            end = Offset(travelled, brushProperties.colorStopPosition),
        ),
    )
}
