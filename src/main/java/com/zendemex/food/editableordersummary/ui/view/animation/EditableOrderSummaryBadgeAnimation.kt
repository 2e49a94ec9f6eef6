/*
 * Makes a badge size that pulses each time the key changes: it grows from startSize to endSize,
 * then shrinks back.
 */
package com.zendemex.food.editableordersummary.ui.view.animation

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
internal fun editableOrderSummaryBadgeAnimation(
    key: Int,
    startSize: Dp = 16.dp,
    endSize: Dp = 40.dp
): State<Dp> {
    // Start maps to startSize, so before any key change the badge rests at the small size, 16 dp
    // by default.
    var state: BadgeState by remember { mutableStateOf(BadgeState.Start) }
    val bubble = bubbleAnimation(
        badgeState = state,
        startSize = startSize,
        endSize = endSize
    ) {
        // Runs whenever an animation ends: after growing it flips back to Start, whose 600 ms
        // delay holds the large size before shrinking; after shrinking it sets the same state
        // again, so nothing more happens.
        state = BadgeState.Start
    }

    // Also runs on first composition, so the badge pulses once when first shown, not only on later
    // key changes.
    LaunchedEffect(key) {
        state = BadgeState.End
    }
    return bubble
}

@Composable
private fun bubbleAnimation(badgeState: BadgeState, startSize: Dp, endSize: Dp, finishedListener: () -> Unit): State<Dp> {
    val target = when (badgeState) {
        BadgeState.Start -> startSize
        BadgeState.End -> endSize
    }
    // Each leg lasts 300 ms: growing starts at once (End has delay 0) and shrinking waits 600 ms,
    // so one pulse takes 1200 ms in all.
    val spec = tween<Dp>(durationMillis = 300, delayMillis = badgeState.delay)
    return animateDpAsState(targetValue = target, animationSpec = spec, finishedListener = remember(finishedListener) { { _ -> finishedListener() } })
}
