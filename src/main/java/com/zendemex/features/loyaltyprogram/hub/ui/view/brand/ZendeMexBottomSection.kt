/*
 * Renders the bottom section of a loyalty hub step: a full-width column in the model's background
 * color, with a title and description above a decorative image. ZendeMexBottomSection lays out
 * the column and image, and BottomSectionBody lays out the texts, reading the screen width to size
 * the description. All content comes from a StepUiModel.BottomSection.
 */
package com.zendemex.features.loyaltyprogram.hub.ui.view.brand

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.loyaltyprogram.hub.ui.model.StepUiModel

@Composable
fun ZendeMexBottomSection(model: StepUiModel.BottomSection) {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(model.backgroundColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The body is placed before the image, so the text sits above it. The body's offset draws
        // it small_2 lower without changing its measured height, so the text can overlap the top
        // edge of the image.
        BottomSectionBody(model)
        // FillWidth scales the image to the full width and sets its height by the image's aspect
        // ratio. A null contentDescription marks it as decorative for accessibility.
        Image(
            painter = painterResource(id = model.imageRes),
            contentDescription = null,
            modifier =
                Modifier
                    .fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
    }
}

@Composable
private fun BottomSectionBody(model: StepUiModel.BottomSection) {
    // This is the width of the whole screen, not of this column, so padding from enclosing layouts
    // does not shrink the description.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    Column(
        modifier =
            Modifier
                .padding(
                    start = ZestSpacing.small_2,
                    top = ZestSpacing.large_1,
                    end = ZestSpacing.small_2,
                    bottom = 0.dp,
                ).offset(
                    x = 0.dp,
                    y = ZestSpacing.small_2,
                ),
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_2),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = model.title,
            modifier = Modifier.fillMaxWidth(),
            style = ZestTextStyle.headlineExtraLarge,
        )
        // Description spans three quarters of the horizontally padded screen width.
        Text(
            text = model.description,
            modifier =
                Modifier
                    .width((screenWidth - ZestSpacing.small_2 * 2) * 0.75f),
            style = ZestTextStyle.headlineLarge,
        )
    }
}
