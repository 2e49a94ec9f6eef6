/*
 * Produces a vertical offset that scrolls a column of benefit items up one row at a time and then
 * jumps back to the top, repeating. benefitsAnimatedProperties keeps one Animatable across
 * recompositions and starts scrollElements only when the state is Phase3 and alpha is exactly 1.
 * The returned BenefitsProperties carries the offset's current value, so each animation frame
 * reaches the caller. The loop runs until the effect is cancelled.
 */
package com.zendemex.core.loyaltyhomebanner.ui.view.animatedbanner.properties

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.AnimationState
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.BenefitsProperties
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

@Composable
internal fun benefitsAnimatedProperties(
    state: AnimationState,
    alpha: Float,
    itemHeightPx: Float,
    size: Int,
    onAnimationComplete: () -> Unit = {}
): BenefitsProperties {
    val offsetY = remember { Animatable(0f) }
    // A change in state or alpha cancels the running loop; offsetY is remembered, so a restart
    // resumes from the current offset instead of 0.
    LaunchedEffect(state, alpha) {
        if (state == AnimationState.Phase3 && alpha == 1f) {
            scrollElements(
                offsetY = offsetY,
                itemHeightPx = itemHeightPx,
                itemsCount = size,
                onAnimationComplete = onAnimationComplete
            )
        }
    }
    return BenefitsProperties(offsetY = offsetY.value)
}

private suspend fun scrollElements(
    offsetY: Animatable<Float, AnimationVector1D>,
    itemHeightPx: Float,
    itemsCount: Int,
    onAnimationComplete: () -> Unit
) {
    coroutineScope {
        var lastAnimation = false
        // With itemHeightPx 100 and 4 items this is -300, giving steps 0, -100, -200, -300 and
        // then back to 0; with 1 item it is 0, so every pass just re-targets 0.
        val heightLastElementBellow = -itemHeightPx * (itemsCount - 1)
        // Scrolls one item at a time and jumps back to the top once the last item is shown
        while (isActive) {
            if (offsetY.value <= heightLastElementBellow) {
                // The flag is local to this run, so a restarted effect reports completion again.
                if (!lastAnimation) {
                    onAnimationComplete()
                    lastAnimation = true
                }
                animateScroll(offsetY, 0f)
            } else {
                // Stepping from targetValue keeps offsets on multiples of the item height even if
                // a previous animation was cancelled partway.
                val nextValue = offsetY.targetValue - itemHeightPx
                animateScroll(offsetY, nextValue)
            }
            delay(800L)
        }
    }
}

/**
 * The y values below 0 and above 1 make each scroll dip backwards first and overshoot past the
 * target before settling.
 */
@Suppress("MagicNumber")
private val SCROLL_EASING = CubicBezierEasing(0.7f, -0.40f, 0.4f, 1.40f)

private suspend fun animateScroll(
    offsetY: Animatable<Float, AnimationVector1D>,
    targetOffset: Float
) {
    // 600 ms per step plus the 800 ms delay gives one step about every 1.4 s.
    offsetY.animateTo(
        targetValue = targetOffset,
        animationSpec = tween(
            durationMillis = 600,
            delayMillis = 0,
            easing = SCROLL_EASING
        )
    )
}
