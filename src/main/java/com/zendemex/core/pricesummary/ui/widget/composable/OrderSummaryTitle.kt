/*
 * Renders a price summary title as a single Text whose string, color and text style all come from
 * PriceSummaryTitleUiModel; the caller's modifier is passed through unchanged.
 */
package com.zendemex.core.pricesummary.ui.widget.composable

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryTitleUiModel

@Composable
public fun OrderSummaryTitle(
    uiModel: PriceSummaryTitleUiModel,
    modifier: Modifier = Modifier,
) {
    Text(
        modifier = modifier,
        text = uiModel.title,
        color = uiModel.style.textColor,
        style = uiModel.style.textStyle,
    )
}
