/*
 * Draws the image area of a recipe tile. A full-width image of fixed height loads from the model's
 * URL, with a placeholder drawable and a progress indicator while it loads, and only its top
 * corners are rounded. An optional slot is pinned to the bottom-start corner. Both children sit in
 * one Box, and the slot is added after the image, so it draws on top of it.
 */
package com.zendemex.food.recipetile.ui.view.recipetilelimage

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import com.zendemex.androidapp.image.jetpack.ImageWithProgressBar
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.food.recipetile.R
import com.zendemex.food.recipetile.ui.model.RecipeTileImageUiModel

@Composable
fun RecipeTilesImage(
    model: RecipeTileImageUiModel,
    modifier: Modifier = Modifier,
    imageBottomLeftContent: @Composable () -> Unit = RecipeTilesImageDefaults.emptyImageBottomLeftContent,
) {
    Box(modifier = modifier) {
        ImageWithProgressBar(
            placeholderDrawable = R.drawable.placeholder_product,
            loadingContent = RecipeTilesImageDefaults.loadingIndicator,
            data = model.imageUrl.getOrEmpty(),
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.tile_image_height))
                .clip(
                    RoundedCornerShape(
                        topStart = ZestCornerRadius.small,
                        topEnd = ZestCornerRadius.small
                    )
                ),
            imageAlpha = model.imageAlpha
        )
        // This must come after the image, since later Box children draw above earlier ones.
        ImageBottomLeftContent(imageBottomLeftContent)
    }
}

/**
 * The BoxScope receiver is what allows align to pin the wrapper to the bottom-start corner of the
 * parent Box.
 */
@Composable
private fun BoxScope.ImageBottomLeftContent(imageBottomLeftContent: @Composable () -> Unit) {
    Box(
        modifier = Modifier.align(Alignment.BottomStart),
        content = { imageBottomLeftContent() }
    )
}
