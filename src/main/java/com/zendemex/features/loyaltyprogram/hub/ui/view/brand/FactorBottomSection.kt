/*
 * Draws the closing block of a step list: a title and description over a full-width image, all on
 * the model's background color. The outer column stacks the text body first and the image last,
 * and both read from the same bottom-section model.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.brand

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel

@Composable
fun FactorBottomSection(model: StepUiModel.BottomSection) {
    // The background is applied after fillMaxWidth, so the color spans the full width behind both
    // the text and the image.
    Column(
        Modifier
            .fillMaxWidth()
            .background(model.backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BottomSectionBody(model)

        // The image is decorative and is skipped by accessibility services. FillWidth scales it to
        // the column width and derives its height from the image's aspect ratio.
        Image(
            painter = painterResource(model.imageRes),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * The two padding calls add up: medium_1 on each side, large_1 above and small_2 below. The title
 * and description are then separated by a small_2 gap.
 */
@Composable
private fun BottomSectionBody(model: StepUiModel.BottomSection) {
    Column(
        Modifier
            .padding(horizontal = ZestSpacing.medium_1)
            .padding(
                top = ZestSpacing.large_1,
                bottom = ZestSpacing.small_2
            ),
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_2),
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = model.title, modifier = Modifier.fillMaxWidth(), style = ZestTextStyle.headlineMedium)
        Text(text = model.description, modifier = Modifier.fillMaxWidth(), style = ZestTextStyle.bodyMediumRegular)
    }
}
