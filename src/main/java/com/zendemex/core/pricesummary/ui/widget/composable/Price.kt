/*
 * Lays out a price in a row: a SimplePrice shows one final value, while a DoublePrice shows an
 * optional original value, a gap, then the final value, with the texts aligned on their baselines.
 */
package com.zendemex.core.pricesummary.ui.widget.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.core.pricesummary.ui.widget.model.PriceUiModel

@Composable
public fun Price(
    uiModel: PriceUiModel,
    modifier: Modifier = Modifier,
) {

    Row(
        modifier = modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom,
    ) {

        // Both branches give the final value text the same test tag, so tests find it whatever the
        // price variant.
        when (uiModel) {
            is PriceUiModel.SimplePrice -> Text(
                modifier = Modifier.testTag("CART_ORDER_SUMMARY_PRICE_FINAL_VALUE"),
                text = uiModel.finalValue,
                maxLines = 1,
                style = uiModel.textStyle,
            )

            is PriceUiModel.DoublePrice -> DoublePrice(this, uiModel)
        }

    }
}

@Composable
private fun DoublePrice(
    scope: RowScope,
    price: PriceUiModel.DoublePrice,
) {
    // A blank originalValue skips both the original text and its spacer, leaving only the final
    // value.
    if (price.originalValue.isNotBlank()) {
        // DoublePrice is not a RowScope extension, so running on the passed scope is what makes
        // alignByBaseline available; baseline alignment overrides the row's Bottom alignment for
        // these texts.
        scope.run {
            Text(
                modifier = Modifier
                    .alignByBaseline()
                    .testTag("CART_ORDER_SUMMARY_PRICE_ORIGINAL_VALUE"),
                text = price.originalValue,
                maxLines = 1,
                style = price.originalTextStyle,
            )
        }
        Spacer(modifier = Modifier.size(price.spacing))
    }
    scope.run {
        Text(
            modifier = Modifier
                .alignByBaseline()
                .testTag("CART_ORDER_SUMMARY_PRICE_FINAL_VALUE"),
            text = price.finalValue,
            maxLines = 1,
            style = price.finalTextStyle,
        )
    }

}
