/*
 * Draws one square, rounded, clickable recipe tile. The remote picture fills the tile, and the
 * title sits on a dark strip across its bottom edge. The caller passes the size, so tiles in one
 * row can share it.
 */
package com.zendemex.features.reactivationhome.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.zendemex.androidapp.image.jetpack.composeImagePainter
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

/** A square recipe card: its picture with the [title] laid over its lower edge. */
@Composable
internal fun OverlayRecipeCard(
    modifier: Modifier,
    cardSize: Dp,
    imageUrl: String,
    title: String,
    onClick: () -> Unit,
) {
    // Clip comes before background and clickable, so both the neutral fill and the press ripple
    // follow the rounded corners. The fill shows wherever the picture paints nothing.
    Box(
        modifier = modifier
            .size(cardSize)
            .clip(RoundedCornerShape(ZestCornerRadius.medium))
            .background(ZestColor.Functional.neutral200)
            .clickable(onClick = onClick),
    ) {
        // Crop scales the picture to cover the whole square and cuts off what overflows. There is
        // no content description, since the title text names the recipe.
        Image(
            painter = composeImagePainter(imageUrl),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize(),
        )
        // Declared after the Image, so the Box draws the text on top of it. The 40% black backing
        // keeps the white text readable on light pictures, and long titles stop at two lines with
        // an ellipsis.
        Text(
            text = title,
            color = Color.White,
            style = ZestTextStyle.bodySmallRegular,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(Color.Black.copy(alpha = 0.4f))
                .padding(ZestSpacing.small_1),
        )
    }
}
