/*
 * A two-value total row whose original and final prices both take their text styles from the given
 * CartRevampStyles.
 */
package com.zendemex.core.pricesummary.ui.widget.model

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.zendemex.design.foundation.ZestSpacing

internal data class TotalDiscounted(
    override val originalValue: String,
    override val finalValue: String,
    private val styles: CartRevampStyles,
) : PriceUiModel.DoublePrice {
    override val originalTextStyle: TextStyle = styles.originalValueStyle
    override val finalTextStyle: TextStyle = styles.valueStyle
    /**
     * Same fixed gap as the companion-styled DoublePrice variants.
     */
    override val spacing: Dp = ZestSpacing.extraExtraSmall
}
