/*
 * Derives the banner logo's alpha, top padding and scale from the current AnimationState, each
 * animated with a spring from AnimationSpecs. The alpha animation also moves the sequence forward:
 * when its fade-in finishes while the state is Phase1, it waits 300 ms and calls setState with
 * Phase2. That new state then retargets the padding and the scale.
 */
package com.zendemex.core.loyaltyhomebanner.ui.view.animatedbanner.properties

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp

import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.AnimationSpecs
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.AnimationState
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.LogoProperties

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Top padding before Phase2. In Phase2 and Phase3 the logo springs up to LOGO_FINAL_PADDING, a
 * rise of 68 dp.
 */
private val LOGO_INITIAL_PADDING = 88.dp
private val LOGO_FINAL_PADDING = 20.dp

@Composable
internal fun logoAnimatedProperties(
    scope: CoroutineScope,
    state: AnimationState,
    specs: AnimationSpecs,
    setState: (AnimationState) -> Unit,
    sparklesScale: Float
): LogoProperties {
    val alpha by animateFloatAsState(
        targetValue = when (state) {
            AnimationState.Initial -> 0f
            else -> 1f
        },
        animationSpec = specs.phase1Spring,
        finishedListener = {
            // Once the fade-in of phase 1 settles, move on to phase 2 after a short pause
            if (state == AnimationState.Phase1) {
                // The listener is not a coroutine, so the pause runs in the caller's scope. If
                // that scope is cancelled during the delay, Phase2 is never set.
                scope.launch {
                    delay(300)
                    setState(AnimationState.Phase2)
                }
            }
        },
        label = "Initial Alpha"
    )
    val logoTopPadding by animateDpAsState(
        targetValue = when (state) {
            AnimationState.Phase2, AnimationState.Phase3 -> LOGO_FINAL_PADDING
            else -> LOGO_INITIAL_PADDING
        },
        animationSpec = specs.phase2SpringDp,
        label = "Logo Top Padding"
    )
    val logoScale by animateFloatAsState(
        targetValue = when (state) {
            // The logo grows to the caller's sparklesScale only in Phase2 and Phase3. For example,
            // 1.2f makes it 20% larger. Every other state keeps 1f.
            AnimationState.Phase2, AnimationState.Phase3 -> sparklesScale
            else -> 1f
        },
        animationSpec = specs.phase2Spring,
        label = "Logo Scale"
    )
    return LogoProperties(
        alpha = alpha,
        topPadding = logoTopPadding,
        scale = logoScale
    )
}
