/*
 * Animates a badge's numeric text so that a new count slides in as the old one slides out, in a
 * direction set by whether the count went up or down. AnimatedContent keys on the text string, and
 * each transition first checks that both strings are numbers. It then compares them as Ints to
 * choose the add or remove transform, with size changes left unclipped. The incoming value waits
 * 300 ms, so it starts moving only after the outgoing value has finished its 300 ms slide.
 */
package com.zendemex.food.editableordersummary.ui.view.animation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable

import com.zendemex.design.extensions.isNumber

@Composable
fun EditableOrderSummaryBadgeTextAnimation(text: String, content: @Composable (String) -> Unit) {
    // The transition spec runs whenever the text changes, and the caller's content lambda renders
    // whichever string AnimatedContent is currently showing.
    AnimatedContent(
        targetState = text,
        transitionSpec = {
            validateAnimation()
            (if (targetState.toInt() > initialState.toInt()) addTransition() else removeTransition()) using
                SizeTransform(clip = false)
        },
        content = { content.invoke(it) }
    )
}

/**
 * Throws IllegalArgumentException from inside the transition spec, so a non-numeric badge text
 * fails on its first change instead of animating.
 */
private fun AnimatedContentTransitionScope<String>.validateAnimation() {
    if (!initialState.isNumber() || !targetState.isNumber()) {
        throw IllegalArgumentException("This animation only works with integers")
    }
}

/**
 * Count rises: the new value enters from one full height below, while the old value exits upward
 * by its own height.
 */
private fun addTransition(): ContentTransform = positionIn() togetherWith positionOut { -it }

/**
 * Count falls: the new value drops in from above, while the old value leaves downward.
 */
private fun removeTransition(): ContentTransform = positionIn { -it } togetherWith positionOut()

/**
 * The default offset is the content's full height, so the text starts completely out of place
 * before sliding to rest.
 */
private fun positionIn(initialOffsetY: (Int) -> Int = { it }): EnterTransition {
    val enter = slideInVertically(
        initialOffsetY = initialOffsetY,
        animationSpec = tween(durationMillis = 300, delayMillis = 300)
    )

    val fadeIn = fadeIn(
        initialAlpha = 0.0f, animationSpec = tween(durationMillis = 200, delayMillis = 300)
    )

    // Combining with + runs the slide and the fade together, so the fade ends at 500 ms and the
    // slide at 600 ms.
    return enter + fadeIn
}

/**
 * The fade runs from 100 ms to 300 ms, so the old value disappears exactly as its slide ends and
 * the new value begins to enter.
 */
private fun positionOut(targetOffsetY: (Int) -> Int = { it }): ExitTransition {
    val exit = slideOutVertically(
        targetOffsetY = targetOffsetY,
        animationSpec = tween(durationMillis = 300, delayMillis = 0)
    )

    val fadeOut = fadeOut(
        targetAlpha = 0.0f, animationSpec = tween(durationMillis = 200, delayMillis = 100)
    )

    return exit + fadeOut
}
