/*
 * Adds a one-time shake to a composable: two seconds after the modifier enters composition, it
 * swings rotation between plus and minus 15 degrees, then slides the horizontal offset between
 * plus and minus 5 pixels, with each leg taking 100 ms. Two Animatables hold the values, a
 * LaunchedEffect drives them through the vararg animateTo helper, and graphicsLayer applies them.
 * Rotation finishes before the offset starts, so the shake lasts about one second.
 */
package com.zendemex.design.animation

import android.view.animation.AnticipateInterpolator
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private val StartDelay = 2.seconds

/**
 * Adapts the platform interpolator so the first rotation leg pulls slightly backward before
 * swinging to 15 degrees.
 */
private val StartEasing = Easing { AnticipateInterpolator().getInterpolation(it) }

private val EndEasing = LinearOutSlowInEasing

fun Modifier.shakeAnimation(onAnimationStart: () -> Unit): Modifier = composed {
    val rotationAnimation = remember { Animatable(0f) }
    val offsetAnimation = remember { Animatable(0f) }

    // The constant key keeps recomposition from restarting the shake; it runs again only when the
    // modifier re-enters composition.
    LaunchedEffect("animation_shake") {
        onAnimationStart()
        rotationAnimation.stop()
        delay(StartDelay)
        coroutineScope {
            launch {
                animateShake(rotationAnimation, offsetAnimation)
            }
        }
    }

    // The values are read inside the layer block, so animation frames update the layer without
    // recomposing.
    graphicsLayer {
        rotationZ = rotationAnimation.value
        translationX = offsetAnimation.value
    }
}

private suspend fun animateShake(
    rotationAnimation: Animatable<Float, AnimationVector1D>,
    offsetAnimation: Animatable<Float, AnimationVector1D>
) {
    val durationMillis = 100
    rotationAnimation.animateTo(
        15f to tween(durationMillis = durationMillis, easing = StartEasing),
        -15f to tween(durationMillis = durationMillis),
        15f to tween(durationMillis = durationMillis),
        -15f to tween(durationMillis = durationMillis),
        0f to tween(durationMillis = durationMillis, easing = EndEasing) // to 0
    )

    offsetAnimation.animateTo(
        5f to tween(durationMillis = durationMillis),
        -5f to tween(durationMillis = durationMillis),
        5f to tween(durationMillis = durationMillis),
        -5f to tween(durationMillis = durationMillis),
        0f to tween(durationMillis = durationMillis, easing = EndEasing)
    )
}

// Animates through each target value in order, using the paired spec for each step.
suspend fun <T, D: AnimationVector> Animatable<T, D>.animateTo(vararg value: Pair<T, AnimationSpec<T>>) {
    // Each call suspends until its step ends, so the steps run one after another, and cancellation
    // skips the remaining ones.
    value.forEach { animateTo(it.first, it.second) }
}
