/*
 * Draws a full-width footer strip on the primary background colour, at least 58 dp tall, with a
 * centred bold line of text and, optionally, a smaller subtitle line below it. The outer Box sets
 * the size and colour. The inner Column adds padding and stacks the lines.
 */
package com.zendemex.core.productfooter.api.boxdetails.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendemex.core.productfooter.api.boxdetails.ui.model.BoxDetailsFooterUiModel
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/**
 * Accepts only the Info case of the footer model. The caller's modifier comes first in the chain,
 * so its settings sit outside the fixed width, minimum height and background.
 */
@Composable
fun VerticalBoxDetailsFooter(
    uiModel: BoxDetailsFooterUiModel.Info,
    modifier: Modifier = Modifier
) = Box(
    modifier = modifier
        .fillMaxWidth()
        .heightIn(min = 58.dp)
        .background(color = ZestColor.Functional.primary600),
    contentAlignment = Alignment.Center
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Center)
            .padding(
                horizontal = ZestSpacing.large_2,
                vertical = ZestSpacing.extraSmall
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Long text is cut to one line with an ellipsis, so it never makes the footer taller.
        Text(
            text = uiModel.text,
            color = ZestColor.Functional.neutral100,
            style = ZestTextStyle.bodyMediumBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // An empty subtitle adds no second line, so the title alone stays centred in the strip.
        if (uiModel.subtitle.isNotEmpty()) {
            Text(
                text = uiModel.subtitle,
                color = ZestColor.Functional.neutral100,
                style = ZestTextStyle.bodySmallRegular,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
