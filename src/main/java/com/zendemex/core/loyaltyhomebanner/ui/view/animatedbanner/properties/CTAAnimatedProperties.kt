/*
 * Derives the call-to-action alpha and arrow offset. Alpha springs toward 1 or 0 with visible.
 * Once alpha reaches exactly 1, the effect bounces the arrow three times, pauses, then flips
 * startShake. Because startShake is an effect key, the flip restarts the effect, looping the shake
 * while the CTA stays fully shown. Any other alpha ends the shake.
 */
package com.zendemex.core.loyaltyhomebanner.ui.view.animatedbanner.properties

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.AnimationSpecs
import com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties.CTAProperties
import kotlinx.coroutines.delay

@Composable
internal fun ctaAnimatedProperties(
    visible: Boolean,
    specs: AnimationSpecs
): CTAProperties {
    val startShake = remember { mutableStateOf(false) }
    val ctaAlpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = specs.phase1Spring,
        label = "CTA Alpha"
    )
    val ctaOffsetY = remember { Animatable(6f) }
    LaunchedEffect(startShake.value, visible, ctaAlpha) {
        // This holds back shaking until the fade-in spring has settled on 1.
        if (ctaAlpha != 1f) return@LaunchedEffect
        // Shakes the arrow three times, then toggles the key to restart the effect after a pause
        repeat(3) {
            // Three moves from 6 end at 0 (6→0→6→0), so the next round starts at 0 and goes
            // 0→6→0→6.
            ctaOffsetY.animateTo(
                if (ctaOffsetY.value == 6f) 0f else 6f,
                animationSpec = tween(200, 0, EaseInOut)
            )
        }
        delay(400L)
        // Flipping the key, not its value, is what relaunches the effect.
        startShake.value = !startShake.value
    }
    return CTAProperties(
        alpha = ctaAlpha,
        arrowPadding = ctaOffsetY.value
    )
}
