/*
 * Draws a short vertical connector between two boxes of the hub's path, in the step link's
 * background and foreground colours.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.brand

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.global.ZestGlobalBorderWidth
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel

/**
 * The line between two boxes of the path, centred on the row's background.
 */
@Composable
internal fun ZendeMexStepLink(model: StepUiModel.StepLink) {
    // Fills the row's width, so the background colour spans the whole row and not just the line.
    Box(
        modifier = Modifier.fillMaxWidth().background(model.backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        // The line is as wide as the small and large border widths added together, and one small_2
        // spacing tall.
        Box(
            modifier = Modifier
                .width(ZestGlobalBorderWidth.small + ZestGlobalBorderWidth.large)
                .height(ZestSpacing.small_2)
                .background(model.foregroundColor),
        )
    }
}
