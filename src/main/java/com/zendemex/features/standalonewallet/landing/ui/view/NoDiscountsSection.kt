/*
 * Renders an empty state as a full-width, centered column that stacks an image, a bold title and a
 * regular description, all taken from a NoDiscountsUiModel. The image is given as a drawable
 * resource id and goes through a private overload that turns it into a painter, so the model never
 * holds a painter itself.
 */
package com.zendemex.features.standalonewallet.landing.ui.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource

import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.standalonewallet.landing.ui.model.NoDiscountsUiModel

@Composable
fun NoDiscountsSection(noDiscountsUiModel: NoDiscountsUiModel, modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so its constraints come before the test tag and full
    // width. The background is set before the padding, so the alternative page colour also fills
    // the padded area.
    Column(
        modifier = modifier
            .testTag("NO_DISCOUNTS_VIEW")
            .fillMaxWidth()
            .background(ZestAliasColor.pageBackgroundAlternative)
            .padding(
                horizontal = ZestSpacing.small_2,
                vertical = ZestSpacing.medium_1
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The argument is an Int, so this calls the private Image(Int) overload below, not
        // Compose's painter-based Image.
        Image(noDiscountsUiModel.image)
        // Title and description share the neutral800 colour and differ only in weight and top
        // spacing: small_2 below the image, then extraSmall below the title.
        Text(
            text = noDiscountsUiModel.title,
            modifier = Modifier
                .padding(top = ZestSpacing.small_2),
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.bodySmallBold
        )
        Text(
            text = noDiscountsUiModel.description,
            modifier = Modifier.padding(top = ZestSpacing.extraSmall),
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.bodySmallRegular
        )
    }
}

/**
 * The null contentDescription marks the image as decorative, so accessibility services skip it.
 * Crop scales it uniformly to fill its bounds and clips any overflow.
 */
@Composable
private fun Image(@DrawableRes drawableRes: Int) {
    Image(
        painter = painterResource(id = drawableRes),
        contentDescription = null,
        contentScale = ContentScale.Crop
    )
}
