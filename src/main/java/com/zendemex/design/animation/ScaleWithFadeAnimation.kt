/*
 * Provides a Compose modifier that shows or hides content by scaling it and fading it together.
 * Both values follow the same Boolean transition. Showing takes longer than hiding.
 */
package com.zendemex.design.animation

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer

fun Modifier.animateScaleWithFade(
    transition: Transition<Boolean>
): Modifier = composed {
    // Scale animates between 0.8 and 1 with decelerating easing, so shown content grows into place
    // from 80% size.
    val scale by transition.animateFloat(
        transitionSpec = {
            getTransitionSpec(
                isShowing = false isTransitioningTo true,
                easing = LinearOutSlowInEasing
            )
        },
        label = "scaleWithFade: scaling",
        targetValueByState = { state -> if (state) 1f else 0.8f }
    )

    val alpha by transition.animateFloat(
        transitionSpec = {
            getTransitionSpec(
                isShowing = false isTransitioningTo true,
                easing = LinearEasing
            )
        },
        label = "scaleWithFade: alpha",
        targetValueByState = { state -> if (state) 1f else 0f }
    )
    // Applies the current animated values as layer properties, so the content is drawn scaled and
    // faded.
    graphicsLayer(
        scaleX = scale,
        scaleY = scale,
        alpha = alpha
    )
}

/**
 * For example, false to true runs for 150 ms, and true to false runs for 75 ms, with the caller's
 * easing in both cases.
 */
internal fun getTransitionSpec(
    isShowing: Boolean,
    easing: Easing
): FiniteAnimationSpec<Float> = if (isShowing) {
    tween(
        durationMillis = 150,
        easing = easing
    )
} else {
    tween(
        durationMillis = 75,
        easing = easing
    )
}
