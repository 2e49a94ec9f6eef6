/*
 * Shows recipe pairing options as a horizontally scrolling row of cards, each with an image, a
 * title, surcharge text and a checkbox. RecipeCarouselPairing owns the list state and one tile
 * height shared by all tiles. Each Tile reports its measured pixel height back through
 * onHeightChanged, and the shared value only ever grows, so every tile is stretched to at least
 * the tallest tile's height. Card clicks report the recipe id and position, and checkbox clicks
 * pass their RecipePairingSelectionState straight to the caller. onSwiped is called from
 * composition while a scroll that began with a drag is running.
 */
package com.zendemex.food.recipepairing.api.ui.view.pairing.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.onSizeChanged
import com.zendemex.androidapp.image.jetpack.ImageWithProgressBar
import com.zendemex.core.food.recipesurcharge.api.ui.view.SurchargeTestTags
import com.zendemex.core.food.recipesurcharge.api.ui.view.SurchargeText
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.recipepairing.api.R
import com.zendemex.food.recipepairing.api.ui.model.RecipePairingSelectionState
import com.zendemex.food.recipepairing.api.ui.model.RecipeParingItemUiModel
import com.zendemex.food.recipepairing.api.ui.model.RecipeParingUiModel
import com.zendemex.food.recipepairing.api.ui.view.pairing.TileCheckBox
import com.zendemex.food.recipepairing.api.ui.view.pairing.borderStyle
import com.zendemex.food.recipepairing.api.ui.view.pairing.elevation
import com.zendemex.food.recipepairing.api.ui.view.pairing.getTestTag

@Composable
fun RecipeCarouselPairing(
    uiModel: RecipeParingUiModel.ParingType.Carousel,
    onCardClicked: (recipeId: String, index: Int) -> Unit,
    onCheckBoxClicked: (RecipePairingSelectionState) -> Unit,
    onSwiped: () -> Unit
) {
    val lazyListState = rememberLazyListState()
    // The 228.dp start value is a floor: tiles can raise it but never lower it, because each
    // update keeps the larger value. For example, tiles measured at 240.dp and 260.dp leave it at
    // 260.dp, and every tile then uses a minimum height of 260.dp.
    val tileHeight = remember { mutableStateOf(228.dp) }
    val density = LocalDensity.current
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("carousel_view"),
        state = lazyListState,
        contentPadding = PaddingValues(horizontal = ZestSpacing.small),
        reverseLayout = false,
        horizontalArrangement = Arrangement.spacedBy(ZestSpacing.small),
        verticalAlignment = Alignment.Top,
        flingBehavior = ScrollableDefaults.flingBehavior()
    ) {
        // The position is passed down so that the click callback, the card's test tag and the
        // surcharge test tag can all tell tiles apart.
        itemsIndexed(uiModel.items) { index: Int, item ->
            Tile(
                model = item,
                index = index,
                height = tileHeight.value,
                onItemClicked = { onCardClicked(item.recipeId, index) },
                onCheckBoxClicked = onCheckBoxClicked,
                onHeightChanged = remember(density) {
                    { tileHeight.value = maxOf(with(density) { it.toDp() }, tileHeight.value) }
                }
            )
        }
    }
    // Holds the latest interaction from the list's interaction source. It is null until the first
    // interaction arrives.
    val first by lazyListState.interactionSource.interactions
        .collectAsState(initial = null)
    // This check runs during composition, so onSwiped fires on every recomposition where both
    // conditions hold, and one drag can call it more than once. Once the finger lifts, the latest
    // interaction is a drag stop, so a fling that carries on scrolling does not call it.
    if (lazyListState.isScrollInProgress && first is DragInteraction.Start) {
        onSwiped()
    }

}

/**
 * Stacks the product image, shown at a fixed height from a dimension resource, above the title. A
 * null image URL is passed on through orEmpty, and the title is limited to two lines.
 */
@Composable
private fun TileContent(
    model: RecipeParingItemUiModel
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ImageWithProgressBar(
            placeholderDrawable = R.drawable.placeholder_product,
            loadingContent = {},
            data = model.imageUrl.orEmpty(),
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.recipe_carousel_pairing_image_size))
                .background(colorResource(id = R.color.cream_200))
        )
        Text(
            modifier = Modifier.padding(
                start = ZestSpacing.small,
                top = ZestSpacing.small,
                end = ZestSpacing.small
            ),
            text = model.title,
            color = colorResource(id = R.color.neutral_foreground_default),
            maxLines = 2,
            style = ZestTextStyle.headlineSmall,
        )

    }
}


/**
 * A fixed-width card whose minimum height is the shared carousel height. Its own measured height
 * goes back through onHeightChanged and can raise that shared height. The border, elevation and
 * test tag come from the tile state, and the content alpha comes from tileAlpha.
 */
@Composable
private fun Tile(
    model: RecipeParingItemUiModel,
    index: Int,
    height: Dp,
    onItemClicked: () -> Unit,
    onCheckBoxClicked: (RecipePairingSelectionState) -> Unit,
    onHeightChanged: (Int) -> Unit
) {
    val borderStyle = borderStyle(model.tileState)
    ZestStaticCard(
        modifier = Modifier
            .width(dimensionResource(id = R.dimen.recipe_pairing_tile_width))
            .heightIn(min = height)
            .border(
                width = borderStyle.width,
                color = colorResource(id = borderStyle.color),
                shape = RoundedCornerShape(ZestCornerRadius.medium)
            )
            .clickable { onItemClicked() }
            .onSizeChanged { onHeightChanged(it.height) },
        cardStyle = CardStyle.Elevated(elevation = elevation(model.tileState)),
        containerColor = colorResource(id = R.color.neutral_background_default),
        testTag = getTestTag("carousel_tile", index, model.tileState, model.tileAlpha)
    ) {
        // The alpha is applied only to the content inside the card, including the checkbox. The
        // card's border and elevation stay fully opaque.
        Box(
            modifier = Modifier
                .alpha(model.tileAlpha),
            contentAlignment = Alignment.TopStart
        ) {
            // The minimum height, together with SpaceBetween, pushes the surcharge text to the
            // bottom when a short tile is stretched to the shared height. This keeps the surcharge
            // lines level across tiles.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = height)
                    .padding(bottom = ZestSpacing.small),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                TileContent(model = model)
                SurchargeText(
                    model = model.surchargeUiModel,
                    modifier = Modifier.padding(
                        start = ZestSpacing.small,
                        top = ZestSpacing.small,
                        end = ZestSpacing.small
                    ),
                    tags = SurchargeTestTags("carousel_addon_pairing$index")
                )
            }
            // It is declared after the Column inside the Box, so it is drawn on top of the image,
            // in the top-end corner.
            TileCheckBox(
                index = index,
                uiModel = model,
                onCheckBoxClicked = onCheckBoxClicked,
                modifier = Modifier.align(Alignment.TopEnd)
            )
        }
    }
}
