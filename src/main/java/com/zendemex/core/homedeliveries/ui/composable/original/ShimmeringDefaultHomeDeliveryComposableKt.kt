/*
 * Draws shimmering placeholder blocks laid out like a home delivery card: a header row, a
 * horizontal row of recipe tiles and two stacked bars. Every block uses the same brush properties,
 * so all placeholders share one set of colors and timing. ShimmeringHomeDeliveryComponent stacks
 * the three sections in a column, and the recipe section needs a tile count from its caller. None
 * of the sections holds state, so they can be composed in any order.
 */
package com.zendemex.core.homedeliveries.ui.composable.original

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendemex.design.animation.ShimmerBrushProperties
import com.zendemex.design.animation.applyShimmerBrush
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing

/**
 * The list starts and ends on the same neutral shade with a transparent stop between them, so both
 * ends of the gradient match.
 */
private val colors =
    listOf(
        ZestColor.Functional.neutral300,
        ZestColor.Functional.transparent,
        ZestColor.Functional.neutral300
    )

/**
 * Every placeholder in this file uses this one instance, so a change here changes all of them
 * together.
 */
private val brushProperties =
    ShimmerBrushProperties(
        colors,
        50f,
        4000f,
        2000
    )

@Composable
fun ShimmeringHomeDeliveryHeaderComponent() {
    // The positional arguments are start, top, end and bottom, so the row is inset by small_2 on
    // both sides and by extraSmall above and below.
    val modifier =
        Modifier
            .fillMaxWidth()
            .padding(
                ZestSpacing.small_2,
                ZestSpacing.extraSmall,
                ZestSpacing.small_2,
                ZestSpacing.extraSmall
            )

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier =
                Modifier
                    .width(ZestSpacing.large_3)
                    .height(ZestSpacing.large_3)
                    .applyShimmerBrush(brushProperties)
        )

        // weight(1f) gives this column all the width left after the two fixed-width boxes, and its
        // height matches the square block beside it.
        Column(
            modifier = Modifier.weight(1f).height(ZestSpacing.large_3).padding(start = ZestSpacing.extraSmall),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier.fillMaxWidth().height(ZestSpacing.medium_1).applyShimmerBrush(brushProperties)
            )

            Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))

            // fillMaxHeight takes whatever height the column has left, which is large_3 minus the
            // medium_1 bar and the extraSmall spacer.
            Box(
                modifier = Modifier.fillMaxWidth().fillMaxHeight().applyShimmerBrush(brushProperties)
            )
        }

        // Padding comes before applyShimmerBrush in the chain, so the brush receives the area
        // inside the start inset rather than the full extraLarge_2 width.
        Box(
            modifier =
                Modifier
                    .width(ZestSpacing.extraLarge_2)
                    .height(ZestSpacing.large_1)
                    .padding(start = ZestSpacing.extraSmall)
                    .applyShimmerBrush(brushProperties)
        )
    }
}

// The placeholders take the recipe cards' width (getRecipeWidth of HomeDeliveryRecipesComponent.kt).
@Composable
fun ShimmeringHomeDeliveryRecipesComponent(componentCount: Int) {
    // Only start, top and bottom are set here, so the row has no end padding.
    LazyRow(
        modifier =
            Modifier.padding(
                ZestSpacing.small_2,
                ZestSpacing.extraSmall,
                bottom = ZestSpacing.extraSmall
            ),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // A componentCount of zero leaves the row empty.
        items(componentCount) {
            val recipeWidth = getRecipeWidth()
            // size with one value makes each tile square, with the height equal to the recipe
            // width.
            Box(
                modifier =
                    Modifier
                        .size(recipeWidth)
                        .applyShimmerBrush(brushProperties)
            )
        }
    }
}

@Composable
fun ShimmeringHomeDeliveryActionButtonsComponent() {
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    ZestSpacing.small_2,
                    ZestSpacing.extraSmall,
                    ZestSpacing.small_2
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The bottom padding sits inside the large_1 height, so the brush receives large_1 minus
        // extraSmall of height. The padded strip below it is what separates this bar from the next
        // one.
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(ZestSpacing.large_1)
                    .padding(bottom = ZestSpacing.extraSmall)
                    .applyShimmerBrush(brushProperties)
        )

        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .height(ZestSpacing.large_1)
                    .padding(bottom = ZestSpacing.extraSmall)
                    .applyShimmerBrush(brushProperties)
        )
    }
}

@Composable
fun ShimmeringHomeDeliveryComponent() {
    Column {
        ShimmeringHomeDeliveryHeaderComponent()
        // Two tiles are shown while the content is loading.
        ShimmeringHomeDeliveryRecipesComponent(2)
        ShimmeringHomeDeliveryActionButtonsComponent()
    }
}
