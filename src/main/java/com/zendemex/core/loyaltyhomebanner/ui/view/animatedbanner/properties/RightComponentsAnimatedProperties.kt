/*
 * Maps the AnimationState to the alpha of the banner's right-side components. They stay hidden
 * through Initial, Phase1 and Phase2 and fade in only at Phase3.
 */
package com.zendemex.core.loyaltyhomebanner.ui.view.animatedbanner.properties

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue

import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.AnimationSpecs
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.AnimationState
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.RightComponentsProperties

@Composable
internal fun rightComponentsAnimatedProperties(
    state: AnimationState,
    specs: AnimationSpecs
): RightComponentsProperties {
    val alpha by animateFloatAsState(
        targetValue = when (state) {
            // Only Phase3 shows them. Any state other than Phase3 springs them back to 0f with the
            // same phase2Spring that drives the Phase2 motion of the logo and title.
            AnimationState.Phase3 -> 1f
            else -> 0f
        },
        animationSpec = specs.phase2Spring,
        label = "Right Component Alpha"
    )
    return RightComponentsProperties(
        alpha = alpha
    )
}
