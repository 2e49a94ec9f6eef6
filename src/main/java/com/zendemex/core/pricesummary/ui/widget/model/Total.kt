/*
 * A single-value total price styled by the given CartRevampStyles instead of companion defaults.
 */
package com.zendemex.core.pricesummary.ui.widget.model

import androidx.compose.ui.text.TextStyle

internal data class Total(
    override val finalValue: String,
    private val styles: CartRevampStyles,
) : PriceUiModel.SimplePrice {
    override val textStyle: TextStyle = styles.valueStyle
}
