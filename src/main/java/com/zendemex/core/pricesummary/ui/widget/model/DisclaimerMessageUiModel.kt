/*
 * Defines a price-summary row that holds a plain disclaimer text and its key.
 */
package com.zendemex.core.pricesummary.ui.widget.model

data class DisclaimerMessageUiModel(
    val message: String,
    override val key: String
) : PriceSummaryItemUiModel
