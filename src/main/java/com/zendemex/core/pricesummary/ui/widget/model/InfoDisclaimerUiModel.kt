/*
 * Sets the contract for disclaimer rows that bring their own text, colors, icon tint and test tag.
 */
package com.zendemex.core.pricesummary.ui.widget.model

import androidx.compose.ui.graphics.Color

sealed interface InfoDisclaimerUiModel : PriceSummaryItemUiModel {
    val iconTint: Color
    val text: String
    val backgroundColor: Color
    val textColor: Color
    val testTag: String
}
