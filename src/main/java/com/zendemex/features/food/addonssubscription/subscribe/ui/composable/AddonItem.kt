/*
 * Lays out one add-on row: its image on the left, then a column with the name, cut to two lines,
 * and a second line joining the quantity and price texts.
 */
package com.zendemex.features.food.addonssubscription.subscribe.ui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.food.addonssubscription.composable.MealImage
import com.zendemex.features.food.addonssubscription.subscribe.model.AddonItemUiModel

/** The add-on in a subscription drawer: image, name, weekly quantity and price. */
@Composable
internal fun AddonItem(item: AddonItemUiModel, modifier: Modifier = Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        MealImage(imageUrl = item.imageUrl)
        // The start padding separates the text column from the image.
        Column(modifier = Modifier.padding(start = ZestSpacing.small_2)) {
            // Long names stop after two lines and end with an ellipsis.
            Text(
                text = item.title,
                modifier = Modifier.testTag("ADDON_ITEM_TITLE"),
                color = ZestColor.Functional.neutral800,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = ZestTextStyle.bodyMediumBold,
            )
            // Empty parts are dropped before joining. Quantity text Q and price text P give "Q ·
            // P". An empty price gives just "Q" with no trailing separator, and both empty give an
            // empty line.
            Text(
                text = listOf(item.quantityText, item.priceText).filter { it.isNotEmpty() }.joinToString(" · "),
                modifier = Modifier.testTag("ADDON_ITEM_QUANTITY"),
                color = ZestColor.Functional.neutral700,
                style = ZestTextStyle.bodySmallRegular,
            )
        }
    }
}
