/*
 * Draws a plain vertical bar in the given colour, as wide as the small global border width and as
 * tall as the small_2 spacing.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.brand

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.global.ZestGlobalBorderWidth

@Composable
internal fun FactorStepLink(
    color: Color
) {
    Box(
        modifier = Modifier
            .width(ZestGlobalBorderWidth.small)
            .height(ZestSpacing.small_2)
            .background(color)
    )
}
