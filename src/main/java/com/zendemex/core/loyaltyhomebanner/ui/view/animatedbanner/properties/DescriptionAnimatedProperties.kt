/*
 * Slides the description in from the left. It targets 0 dp in Phase2 and Phase3 and -300 dp
 * otherwise, using the phase-2 spring. When the slide finishes while the state is Phase2, it
 * advances the animation to Phase3. That chains the description's entrance into the next phase,
 * which other animations key on.
 */
package com.zendemex.core.loyaltyhomebanner.ui.view.animatedbanner.properties

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.AnimationSpecs
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.AnimationState
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.DescriptionProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private val START_OFFSET = (-300).dp
private val END_OFFSET = 0.dp

@Composable
@Suppress("ComposeParameterOrder")
internal fun descriptionAnimatedProperties(
    scope: CoroutineScope,
    state: AnimationState,
    specs: AnimationSpecs,
    setState: (AnimationState) -> Unit
): DescriptionProperties {
    val descriptionXOffset by animateDpAsState(
        targetValue = if (state == AnimationState.Phase2 || state == AnimationState.Phase3) {
            END_OFFSET
        } else {
            START_OFFSET
        },
        animationSpec = specs.phase2SpringDp,
        label = "DescriptionXOffset",
        finishedListener = {
            if (state == AnimationState.Phase2) {
                // The state change runs in a coroutine on the caller's scope rather than directly
                // inside the finish callback.
                scope.launch {
                    setState(AnimationState.Phase3)
                    delay(300L)
                }
            }
        }
    )

    return DescriptionProperties(descriptionXOffset)
}
