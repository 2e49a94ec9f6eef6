/*
 * Renders the extended product info as a wrapping grid of small label blocks. ProductInfoExtended
 * places one InfoLabel per entry of infoList in a FlowRow, which moves blocks onto a new line when
 * the width runs out. Each block stacks a bold single-line label above a value row that may start
 * with a tinted icon. Each block, label and value text gets a test tag from the entry's testTag,
 * so UI tests can find every part of each entry.
 */
package com.zendemex.core.food.productinfo.api.ui.view

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

import com.zendemex.core.food.productinfo.api.R
import com.zendemex.core.food.productinfo.api.ui.model.ProductInfoLabelUiModel
import com.zendemex.core.food.productinfo.api.ui.model.ProductInfoUiModel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * FlowRow is marked as an experimental layout API, so this opt-in is needed to call it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProductInfoExtended(
    extendedUiModel: ProductInfoUiModel.Extended,
    modifier: Modifier = Modifier
) {
    // The same medium spacing is used between blocks in a row and between wrapped rows, and
    // fillMaxWidth gives the row the full width to wrap against.
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(ZestSpacing.medium),
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.medium),
    ) {
        // Blocks appear in list order, and an empty list leaves the row with no children.
        extendedUiModel.infoList.forEach {
            InfoLabel(it)
        }
    }
}

@Composable
private fun InfoLabel(model: ProductInfoLabelUiModel) {
    Column(
        modifier = Modifier.testTag(model.testTag.view),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Label(model)
        Value(model)
    }
}

@Composable
private fun Label(model: ProductInfoLabelUiModel) {
    val modifier = Modifier
        .padding(bottom = ZestSpacing.extraExtraSmall)
        .testTag(model.testTag.label)

    Text(
        text = model.label,
        modifier = modifier,
        color = colorResource(id = R.color.neutral_foreground_default),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = ZestTextStyle.bodyExtraSmallBold,
    )
}

@Composable
private fun Value(model: ProductInfoLabelUiModel) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An icon resource of 0 means the value has no icon
        if (model.icon != 0) {
            // With a null content description the icon is treated as decorative, so screen readers
            // read only the value text.
            Icon(
                painter = painterResource(id = model.icon),
                contentDescription = null,
                modifier = Modifier.padding(end = ZestSpacing.extraExtraSmall),
                tint = colorResource(id = model.iconColor),
            )
        }
        // Long values are cut to one line with an ellipsis rather than making the block taller.
        Text(
            text = model.value,
            modifier = Modifier.testTag(model.testTag.value),
            color = colorResource(id = model.valueColor),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ZestTextStyle.bodySmallRegular,
        )
    }
}
