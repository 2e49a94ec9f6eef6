/*
 * Horizontal slide enter and exit transitions that share one low-bouncy, medium-low-stiffness
 * spring, so both feel alike.
 */
package com.zendemex.core.productfooter.api.editable.ui.view

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally

/**
 * The offset lambda receives the content width in pixels; the default starts half a width to the
 * right, e.g. content 300 wide enters from 150.
 */
internal fun slideInHorizontallyAnimation(
    initialOffset: (Int) -> Int = { it / 2 }
): EnterTransition =
    slideInHorizontally(
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioLowBouncy,
            stiffness = Spring.StiffnessMediumLow
        ),
        initialOffsetX = initialOffset
    )

/**
 * The default ends half a width to the left, e.g. content 300 wide exits to -150.
 */
internal fun slideOutHorizontallyAnimation(
    targetOffset: (Int) -> Int = { -it / 2 }
): ExitTransition =
    slideOutHorizontally(
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioLowBouncy,
            stiffness = Spring.StiffnessMediumLow
        ),
        targetOffsetX = targetOffset
    )
