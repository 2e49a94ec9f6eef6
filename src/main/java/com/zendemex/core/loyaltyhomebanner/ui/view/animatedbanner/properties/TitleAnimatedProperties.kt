/*
 * Derives the title's alpha, scale, top padding and vertical offset from the AnimationState. The
 * title fades in at Phase1 with phase1Spring. In Phase2 it fades out while it shrinks and moves
 * up, and at Phase3 it fades back in at its reduced size and raised position.
 */
package com.zendemex.core.loyaltyhomebanner.ui.view.animatedbanner.properties

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp

import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.AnimationSpecs
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.AnimationState
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.TitleProperties

/**
 * Padding and offset both start at 44 dp. In Phase2 and Phase3 the padding drops to 0 dp and the
 * offset to minus 44 dp.
 */
private val TITLE_INITIAL_PADDING = 44.dp
private val TITLE_FINAL_PADDING = 0.dp
private val TITLE_INITIAL_Y_OFFSET = 44.dp
private val TITLE_FINAL_Y_OFFSET = 0.dp

@Composable
internal fun titleAnimatedProperties(
    state: AnimationState,
    specs: AnimationSpecs
): TitleProperties {
    val alpha by animateFloatAsState(
        targetValue = when (state) {
            AnimationState.Initial, AnimationState.Phase2 -> 0f
            else -> 1f
        },
        animationSpec = specs.phase1Spring,
        label = "Initial Alpha"
    )
    val titleScale by animateFloatAsState(
        targetValue = when (state) {
            // The title is half size from Phase2 on. Together with the lost padding, this leaves
            // it higher and smaller.
            AnimationState.Phase2, AnimationState.Phase3 -> 0.5f
            else -> 1f
        },
        animationSpec = specs.phase2Spring,
        label = "Title Scale"
    )
    val titleTopPadding by animateDpAsState(
        targetValue = when (state) {
            AnimationState.Phase2, AnimationState.Phase3 -> TITLE_FINAL_PADDING
            else -> TITLE_INITIAL_PADDING
        },
        animationSpec = specs.phase2SpringDp,
        label = "Title Top Padding"
    )
    val titleYOffset by animateDpAsState(
        targetValue = when (state) {
            // Negating the initial constant moves the title up by 44 dp. TITLE_FINAL_Y_OFFSET is
            // the resting 0 dp used before Phase2.
            AnimationState.Phase2, AnimationState.Phase3 -> -TITLE_INITIAL_Y_OFFSET
            else -> TITLE_FINAL_Y_OFFSET
        },
        animationSpec = specs.phase2SpringDp,
        label = "Title Y Offset"
    )
    return TitleProperties(
        alpha = alpha,
        topPadding = titleTopPadding,
        scale = titleScale,
        yOffset = titleYOffset
    )
}
