package com.zendemex.design.wrappers

import androidx.compose.foundation.Indication
import androidx.compose.material.ripple
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.ZestColor

/**
 * The Zest touch ripple, in the neutral ink colour. [bounded] keeps it inside the element;
 * [radius] sizes it (unspecified = fit the element).
 */
fun zestRipple(bounded: Boolean = true, radius: Dp = Dp.Unspecified): Indication =
    ripple(bounded = bounded, radius = radius, color = ZestColor.Functional.neutral800)

/**
 * The Zest touch ripple with its own [rippleColor] and [rippleRadius].
 */
fun zestRipple(bounded: Boolean, rippleRadius: Dp, rippleColor: Color): Indication =
    ripple(bounded = bounded, radius = rippleRadius, color = rippleColor)
