package com.zendemex.design.component.bottomsheet.internal

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import com.zendemex.design.component.bottomsheet.AnimationTiming

/**
 * Shows [content], crossfading over [timing] to the new content whenever the lambda changes
 * (a composable lambda changes when a value it captures does).
 */
@Composable
fun CrossfadeContent(
    content: @Composable () -> Unit,
    timing: AnimationTiming = AnimationTiming.SM,
) {
    Crossfade(targetState = content, animationSpec = tween(timing.durationMillis), label = "CrossfadeContent") { shown ->
        shown()
    }
}
