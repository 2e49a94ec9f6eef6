/*
 * Draws a fresh-start banner by reusing the empty-milestone divider, so it looks and scrolls like
 * a milestone without a layout of its own.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.brand

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel

@Composable
fun FactorFreshStartBanner(
    model: StepUiModel.FreshStartBanner,
    index: Int,
    lazyListState: LazyListState
) {
    // The description becomes the milestone subtitle, and only the background and text colors
    // carry over. The index and list state are passed through unchanged.
    FactorMilestoneDivider(
        StepUiModel.EmptyMilestone(
            title = model.title,
            subtitle = model.description,
            styleProperties = StepUiModel.EmptyMilestone.StyleProperties(
                backgroundColor = model.styleProperties.backgroundColor,
                textColor = model.styleProperties.textColor
            )
        ),
        index,
        lazyListState,
        false
    )
}
