/*
 * Draws a recipe image as a fixed 72dp square, cropped and clipped to medium rounded corners. It
 * loads through the app's image painter, which shows a grey colour placeholder while loading and a
 * plate drawable on error.
 */
package com.zendemex.features.food.addonssubscription.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.zendemex.androidapp.image.jetpack.composeImagePainter
import com.zendemex.androidapp.image.loader.ImageSource
import com.zendemex.design.foundation.ZestCornerRadius

@Composable
internal fun MealImage(
    imageUrl: String,
    modifier: Modifier = Modifier
) {
    // The same size bounds both the layout and the painter's maxWidth, so the image is requested
    // no wider than it is drawn.
    val size = 72.dp

    val imageSource = ImageSource(
        url = imageUrl,
        error = ImageSource.PlaceHolder.Resource(com.zendemex.features.food.addons_subscription.R.drawable.ic_plate_placeholder),
        placeholder = ImageSource.PlaceHolder.Color(com.zendemex.features.food.addons_subscription.R.color.grey_300)
    )

    // Crop fills the whole square before clipping, so images with another aspect ratio lose their
    // edges instead of leaving gaps.
    Image(
        modifier = modifier
            .size(size)
            .clip(
                RoundedCornerShape(
                    ZestCornerRadius.medium
                )
            )
            .testTag("ADDON_ITEM_IMAGE"),
        painter = composeImagePainter(
            imageSource = imageSource,
            maxWidth = size,
            screenName = "AddonItem"
        ),
        contentDescription = "",
        contentScale = ContentScale.Crop
    )
}
