/*
 * Produces the sparkles' rotation as a stepwise loop. While the state is Phase3 and alpha is
 * exactly 1f, it turns 120 degrees over 600 ms, pauses 800 ms, and repeats. The effect restarts
 * whenever the state or alpha changes and stops once either condition fails, leaving the last
 * angle in place.
 */
package com.zendemex.core.loyaltyhomebanner.ui.view.animatedbanner.properties

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.AnimationState
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.SparklesProperties

import kotlinx.coroutines.delay

@Composable
internal fun sparklesRotationAnimatedProperties(
    animationState: AnimationState,
    alpha: Float
): SparklesProperties {
    val animatable = remember { Animatable(0f) }
    // Keeps rotating the sparkles by 120 degrees steps while phase 3 is fully visible
    LaunchedEffect(animationState, alpha) {
        while (true) {
            if (animationState == AnimationState.Phase3) {
                if (alpha != 1f) return@LaunchedEffect
                val current = animatable.value
                // Angles keep accumulating (120, 240, 360, 480…) and are never wrapped back into
                // 0..360.
                val next = current + 120f
                animatable.animateTo(next, tween(durationMillis = 600, easing = easing))
                delay(800)
            } else return@LaunchedEffect
        }
    }
    val rotation = animatable.value
    // Counter-angle for the individual sparkles. For example, a rotation of 240f gives -150f.
    val backRotation = 90f - rotation
    return SparklesProperties(
        rotation = rotation,
        sparkleRotation = backRotation
    )
}

/**
 * Control points with y below 0 and above 1 make each step swing back slightly at the start and
 * overshoot before settling.
 */
private val easing = CubicBezierEasing(0.7f, -0.4f, 0.4f, 1.4f)
