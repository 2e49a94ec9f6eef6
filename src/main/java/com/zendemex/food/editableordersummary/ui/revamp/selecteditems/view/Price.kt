/*
 * Renders a right-aligned price row for a selected item. When the model carries an original price,
 * it is shown struck through in gray beside the paid price in cherry; otherwise only the paid
 * price appears in dark gray. The RowScope helpers align each text by baseline and keep it to one
 * line.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration

import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.food.editableordersummary.ui.revamp.selecteditems.model.PriceUiModel

@Composable
fun Price(priceUiModel: PriceUiModel, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Bottom,
    ) {
        // The elvis fallback runs only when originalPrice is null, because the let block yields
        // Unit, which is never null.
        priceUiModel.originalPrice?.let { originalPrice ->
            DiscountedPrice(originalPrice, priceUiModel.paidPrice)
        } ?: Price(priceUiModel.paidPrice)
    }
}

/**
 * Needs a RowScope receiver so alignByBaseline can line its text up with sibling texts in the same
 * row.
 */
@Composable
fun RowScope.Price(paidPrice: String) {
    Text(
        text = paidPrice,
        modifier = Modifier.alignByBaseline(),
        maxLines = 1,
        style = ZestTextStyle.bodyMediumRegular.copy(color = ZestGlobalColor.gray800),
    )
}

@Composable
private fun RowScope.DiscountedPrice(originalPrice: String, paidPrice: String) {
    Text(
        text = originalPrice,
        modifier = Modifier.alignByBaseline(),
        maxLines = 1,
        style = ZestTextStyle.bodyMediumRegular.copy(color = ZestGlobalColor.gray600),
        textDecoration = TextDecoration.LineThrough,
    )
    // Keeps the struck-through and paid prices from touching.
    Spacer(Modifier.size(ZestSpacing.extraExtraSmall))
    Text(
        text = paidPrice,
        modifier = Modifier.alignByBaseline(),
        maxLines = 1,
        style = ZestTextStyle.bodyMediumRegular.copy(color = ZestGlobalColor.cherry600),
    )
}
