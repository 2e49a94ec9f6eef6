/*
 * Groups the spring animations for the banner: two Float springs for phases one and two, plus a Dp
 * spring for phase two.
 */
package com.zendemex.core.loyaltyhomebanner.ui.model.animatedbanner.properties

import androidx.compose.animation.core.SpringSpec
import androidx.compose.ui.unit.Dp

internal data class AnimationSpecs(
    val phase1Spring: SpringSpec<Float>,
    val phase2Spring: SpringSpec<Float>,
    val phase2SpringDp: SpringSpec<Dp>
)
