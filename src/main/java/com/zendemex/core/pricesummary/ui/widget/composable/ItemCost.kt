/*
 * Lays out one cost row, with a single-line label and an optional warning-tinted info icon on the
 * left and the price on the right. The outer Row pushes the two ends apart, and the label group
 * takes only the leftover width. A long label is therefore cut off with an ellipsis instead of
 * pushing the price out of view.
 */
package com.zendemex.core.pricesummary.ui.widget.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendemex.core.pricesummary.R
import com.zendemex.core.pricesummary.ui.widget.model.ItemCostUiModel
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing

@Composable
fun ItemCost(
    uiModel: ItemCostUiModel,
    modifier: Modifier = Modifier,
) {
    // The row is tagged with the model's key so tests can find a specific cost line.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .testTag(uiModel.key),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) makes this group measure after the spacer and price, so it gets only the
        // width they leave.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = uiModel.label,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = uiModel.labelStyle,
            )

            if (uiModel.hasInfoIcon) {
                // The icon is fixed at 24dp in total with its start padding inside that size, so
                // the padding shrinks the drawn icon rather than widening the row.
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_circle_info_outline_24),
                    contentDescription = "",
                    modifier = Modifier
                        .size(24.dp)
                        .padding(start = ZestSpacing.extraExtraSmall),
                    tint = ZestColor.Functional.warning600,
                )
            }
        }
        // This keeps a minimum gap between the label group and the price, even when the label
        // fills its whole share.
        Spacer(modifier = Modifier.size(ZestSpacing.extraExtraSmall))
        Price(uiModel.cost, Modifier)
    }
}
