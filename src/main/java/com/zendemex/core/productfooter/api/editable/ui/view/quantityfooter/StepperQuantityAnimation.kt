/*
 * Animates a quantity value so that each change slides the new number in and the old one out
 * vertically with a bouncy spring. The composable compares the new and previous values to pick the
 * slide direction, and it hands each value to the caller's content lambda. Both private helpers
 * use the same spring settings, so entry and exit move in step.
 */
package com.zendemex.core.productfooter.api.editable.ui.view.quantityfooter

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable

@Composable
fun StepperQuantityAnimation(quantity: Int, content: @Composable (Int) -> Unit) {
    // AnimatedContent keys on the quantity, so only a change in value starts a transition, and the
    // content lambda receives the value being shown.
    AnimatedContent(targetState = quantity,
        transitionSpec = {
            if (targetState > initialState) {
                // On an increase, such as 2 to 3, the new value enters from one full height below
                // and the old value leaves one full height upward.
                ContentTransform(slideInWithBouncy { it }, slideOutWithBouncy { -it })
            } else {
                // On a decrease, such as 3 to 2, the direction is mirrored: the new value enters
                // from above and the old one leaves downward.
                ContentTransform(slideInWithBouncy { -it }, slideOutWithBouncy { it })
            }
        },
        label = "Animate stepper content when add/remove product",
        content = { targetCount ->
            content(targetCount)
        })
}

/**
 * The lambda receives the content's full height, and the damping ratio of 0.5 lets the slide
 * overshoot and settle.
 */
private fun slideInWithBouncy(targetOffsetY: (Int) -> Int): EnterTransition {
    return slideInVertically(
        initialOffsetY = targetOffsetY,
        animationSpec = spring(
            stiffness = 400f,
            dampingRatio = 0.5f
        )
    )
}

/**
 * This uses the same spring as the entry slide, so both halves of a transition share one timing.
 */
private fun slideOutWithBouncy(targetOffsetY: (Int) -> Int): ExitTransition {
    return slideOutVertically(
        targetOffsetY = targetOffsetY,
        animationSpec = spring(
            stiffness = 400f,
            dampingRatio = 0.5f
        )
    )
}
