/*
 * Defines a price-summary row that carries a Dp size and its key.
 */
package com.zendemex.core.pricesummary.ui.widget.model

import androidx.compose.ui.unit.Dp

data class DivisorUiModel(
    val size: Dp,
    override val key: String
) : PriceSummaryItemUiModel
