/*
 * Draws a compact product info row that spans the full width. It lays out each label from the
 * model's infoList left to right, with small spacing between labels and their tops aligned. Each
 * label shows an optional tinted icon followed by one line of text, with icon, colours and test
 * tag taken as resource ids and values from the label model.
 */
package com.zendemex.core.food.productinfo.api.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

import com.zendemex.core.food.productinfo.api.ui.model.ProductInfoLabelUiModel
import com.zendemex.core.food.productinfo.api.ui.model.ProductInfoUiModel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

@Composable
fun ProductInfoCompact(
    compactUiModel: ProductInfoUiModel.Compact,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(ZestSpacing.small),
        verticalAlignment = Alignment.Top
    ) {
        // Labels render in list order, and an empty list leaves an empty full-width row.
        compactUiModel.infoList.forEach { InfoLabel(it) }
    }
}

@Composable
private fun InfoLabel(model: ProductInfoLabelUiModel) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A zero icon resource means the label has no icon
        if (model.icon != 0) {
            // The icon is decorative, with no content description, and is sized to the small
            // spacing, with extra-extra-small padding before the text.
            Icon(
                painter = painterResource(id = model.icon),
                contentDescription = null,
                tint = colorResource(id = model.iconColor),
                modifier = Modifier
                    .padding(end = ZestSpacing.extraExtraSmall)
                    .size(ZestSpacing.small)
            )
        }
        // Long values are cut to one line with an ellipsis, and the test tag lets UI tests find
        // each value.
        Text(
            modifier = Modifier.testTag(model.testTag.value),
            style = ZestTextStyle.bodySmallRegular,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            text = model.value,
            color = colorResource(id = model.valueColor)
        )
    }
}
