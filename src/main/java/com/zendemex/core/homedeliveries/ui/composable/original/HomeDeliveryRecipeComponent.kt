/*
 * Draws a square, clickable, elevated card that shows a recipe image loaded from a URL, with the
 * recipe name overlaid at its bottom-left corner. While the image loads, a shimmer box fills the
 * card. An optional vertical gradient is drawn between the image and the title. The private
 * composables each draw one layer of that stack and are used only by the public card.
 */
package com.zendemex.core.homedeliveries.ui.composable.original

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import com.zendemex.androidapp.image.jetpack.ImageWithProgressBar
import com.zendemex.core.homedeliveries.R
import com.zendemex.design.animation.ShimmerBrushProperties
import com.zendemex.design.animation.applyShimmerBrush
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestNavigationalCard
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasShadow

@Composable
fun HomeDeliveryRecipeComponent(
    width: Dp,
    recipeName: String,
    imageUrl: String,
    onRecipeClicked: () -> Unit,
    shouldShowDarkLayer: Boolean = true
) {
    // The width and an aspect ratio of 1 make the card's height equal its width, so a width of
    // 120.dp gives a 120.dp by 120.dp card.
    ZestNavigationalCard(
        onClick = onRecipeClicked,
        modifier = Modifier
            .width(width = width)
            .aspectRatio(ratio = 1f),
        style = CardStyle.Elevated(elevation = ZestAliasShadow.boxSmall.asElevation)
    ) {
        // Box draws its children in declaration order, so the gradient covers the image and the
        // title is drawn on top of both. Children default to the top-start corner, and only the
        // title overrides this.
        Box(contentAlignment = Alignment.TopStart) {
            // The shimmer is passed as the loading content. The drawable resource is passed as the
            // image's placeholder.
            ImageWithProgressBar(
                modifier = Modifier,
                placeholderDrawable = R.drawable.ic_recipe_place_holder,
                loadingContent = {
                    ShimmeringContent()
                },
                data = imageUrl
            )
            // When the flag is false, only the gradient is skipped, and the title is still drawn
            // straight over the image.
            if (shouldShowDarkLayer) {
                GradientLayer()
            }
            RecipeTitle(
                recipeName = recipeName,
                modifier = Modifier
                    .align(alignment = Alignment.BottomStart)
                    .padding(all = ZestSpacing.small)
            )
        }
    }
}

@Composable
private fun GradientLayer() {
    // The gradient fills the whole card. It runs from transparent at the top to neutral800 at 70%
    // opacity at the bottom, so it is darkest behind the title.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        ZestColor.Functional.transparent,
                        ZestColor.Functional.neutral800.copy(alpha = 0.7f)
                    )
                )
            )
    )
}

@Composable
private fun RecipeTitle(
    recipeName: String,
    modifier: Modifier = Modifier
) {
    // Names longer than two lines are cut off at the second line.
    Text(
        text = recipeName,
        modifier = modifier,
        color = ZestColor.Functional.neutral100,
        maxLines = 2,
        style = ZestTextStyle.bodySmallBold
    )
}

@Composable
private fun ShimmeringContent() {
    // The shimmer fills its whole slot, and its color list fades from transparent to neutral500
    // and back to transparent.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .applyShimmerBrush(
                brushProperties = ShimmerBrushProperties(
                    listOf(
                        ZestColor.Functional.transparent,
                        ZestColor.Functional.neutral500,
                        ZestColor.Functional.transparent
                    ),
                    colorStopPosition = 50f,
                    progressAngle = 4000f,
                    motionDuration = 2000
                )
            )
    )
}
