/*
 * Shows a header row with a title and a servings text above a horizontal row of recipe variation
 * tiles, and draws nothing when the model equals EMPTY. The public composable hands the title and
 * servings to Header, and the tile list and both callbacks to Variations. Variations keeps one
 * minimum height that grows whenever any tile reports a taller height, and passes it back to every
 * tile. It also calls onSwipe while a scroll that a drag started is in progress.
 */
package com.zendemex.core.food.recipecustomization.api.ui.view.carousel

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zendemex.core.food.recipecustomization.api.R
import com.zendemex.core.food.recipecustomization.api.ui.model.RecipeCustomizationCarouselUiModel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

@Composable
fun RecipeCustomizationCarousel(
    model: RecipeCustomizationCarouselUiModel,
    onTileClicked: (String) -> Unit,
    onSwipe: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Any model that is not equal to EMPTY is drawn, even one whose variations list is empty,
    // which gives a header above an empty row.
    if (model != RecipeCustomizationCarouselUiModel.EMPTY) {
        Column(
            modifier = modifier
                .padding(bottom = ZestSpacing.extraExtraSmall)
                .testTag("recipe_customization_carousel"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Header(
                title = model.title,
                servings = model.servings
            )
            Variations(
                list = model.variations,
                onTileClicked = onTileClicked,
                onSwipe = onSwipe
            )
        }
    }
}

@Composable
private fun Header(
    title: String,
    servings: String
) {
    // SpaceBetween pushes the title to the start and the servings text to the end of the
    // full-width row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = ZestSpacing.small_2,
                end = ZestSpacing.small_2,
                bottom = ZestSpacing.small_2
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.testTag("recipe_customization_carousel_header_title"),
            text = title,
            color = colorResource(R.color.neutral_foreground_default),
            style = ZestTextStyle.headlineMedium
        )
        Text(
            modifier = Modifier.testTag("recipe_customization_carousel_header_serving"),
            text = servings,
            color = colorResource(R.color.neutral_foreground_dark),
            style = ZestTextStyle.bodySmallRegular
        )
    }
}

@Composable
private fun Variations(
    list: List<RecipeCustomizationCarouselUiModel.VariationTile>,
    onTileClicked: (String) -> Unit,
    onSwipe: () -> Unit
) {
    val lazyRowState = rememberLazyListState()
    // Tallest tile height seen so far, shared by all tiles so they line up
    val maxTileHeight = remember { mutableStateOf(228.dp) }
    // Tiles report their height in pixels, so density is needed to compare it with the dp value.
    val density = LocalDensity.current

    LazyRow(
        modifier = Modifier,
        state = lazyRowState,
        contentPadding = PaddingValues(horizontal = ZestSpacing.small_2),
        horizontalArrangement = Arrangement.spacedBy(ZestSpacing.small_2)
    ) {
        itemsIndexed(list) { index, item ->
            val saveHeight = remember(density) {
                { height: Int ->
                    val heightDp = with(density) { height.toDp() }
                    maxTileHeight.value = maxOf(heightDp, maxTileHeight.value)
                    Unit
                }
            }
            VariationTile(
                model = item,
                index = index,
                minHeight = maxTileHeight.value,
                onTileClicked = onTileClicked,
                onHeightChanged = saveHeight
            )
        }
    }

    // Report a swipe only when the scroll was started by a user drag
    val action = lazyRowState.interactionSource.interactions.collectAsState(null).value
    // Only the latest interaction is kept, so a Stop or Cancel after the Start makes this false.
    // The check runs during composition, so onSwipe is called on each recomposition in which both
    // conditions hold.
    if (lazyRowState.isScrollInProgress && action is DragInteraction.Start) {
        onSwipe()
    }
}
