/*
 * Draws a clickable recipe card in Compose. RecipeTile turns the model's border style into a
 * stroke through borderStyle and hands it to a ZestCard. Inside the card, a Column stacks the
 * image, a two-line title from RecipeTilesDetails and the caller's footer. The action icon slot is
 * placed in the same Box after the Column, so it is drawn over the image at the top-end corner.
 * Every slot lambda defaults to empty content, and the click callback is optional.
 */
package com.zendemex.food.recipetile.ui.view.recipetile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.zendemex.design.component.card.ShapeConfiguration
import com.zendemex.design.component.card.StrokeConfiguration
import com.zendemex.design.component.card.ZestCard
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestOutline
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.recipetile.R
import com.zendemex.food.recipetile.ui.model.RecipeTileUiModel
import com.zendemex.food.recipetile.ui.model.RecipeTileUiModelBorderStyle
import com.zendemex.food.recipetile.ui.view.recipetilelimage.RecipeTilesImage

@Composable
fun RecipeTile(
    model: RecipeTileUiModel,
    modifier: Modifier = Modifier,
    configuration: ShapeConfiguration = ShapeConfiguration.default,
    onClick: (() -> Unit)? = null,
    actionIconContent: @Composable () -> Unit = {},
    footerContent: @Composable () -> Unit = {},
    imageBottomLeftContent: @Composable () -> Unit = {}
) {
    // The stroke is worked out again on each recomposition from model.borderStyle, so changing the
    // model's border style changes the outline with no other state.
    val recipeTileBorder =
        model.borderStyle.borderStyle()

    // onClick is wrapped in a lambda that is never null, so ZestCard always gets a handler. When
    // the caller passes null, a tap does nothing.
    ZestCard(
        modifier = modifier,
        shape = configuration,
        stroke = recipeTileBorder,
        elevation = ZestElevation.small,
        onClick = { onClick?.invoke() },
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // tile image
                RecipeTilesImage(
                    model = model.recipeImage,
                    imageBottomLeftContent = imageBottomLeftContent,
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                )

                // Padding comes after height in the modifier chain, so the top padding is taken
                // from the fixed height rather than added to it. No bottom padding is set, so the
                // footer follows directly after this block.
                RecipeTilesDetails(
                    title = model.title,
                    // for recipe tile we have fixed height for description text
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.tile_description_height))
                        .padding(
                            start = ZestSpacing.small_2,
                            top = ZestSpacing.small_2,
                            end = ZestSpacing.small_2
                        ),

                    )

                footerContent()
            }

            // This call comes after the Column in the same Box, so the icon is stacked above the
            // image instead of being covered by it.
            TopActionIconContent(actionIconContent)
        }
    }
}

@Composable
private fun BoxScope.TopActionIconContent(actionIconContent: @Composable () -> Unit) {
    // align(Alignment.TopEnd) can only be used in a BoxScope, which is why this helper is written
    // as a BoxScope extension.
    Box(
        modifier = Modifier
            .align(Alignment.TopEnd),
        contentAlignment = Alignment.TopStart
    ) {
        actionIconContent()
    }
}

@Composable
fun RecipeTilesDetails(
    title: String,
    modifier: Modifier = Modifier
) {
    // With maxLines = 2 and Ellipsis, a title longer than two lines is cut off and ends with an
    // ellipsis.
    Text(
        text = title,
        modifier = modifier,
        color = colorResource(R.color.neutral_foreground_default),
        overflow = TextOverflow.Ellipsis,
        textAlign = TextAlign.Start,
        maxLines = 2,
        style = ZestTextStyle.headlineSmall
    )
}

/**
 * Both branches pass a color resource id, not a Color. The transparent branch uses the platform
 * resource android.R.color.transparent and a width of ZestOutline.none.
 */
@Composable
private fun RecipeTileUiModelBorderStyle.borderStyle(): StrokeConfiguration =
    when (this) {
        RecipeTileUiModelBorderStyle.GREEN ->
            StrokeConfiguration(
                width = ZestOutline.small,
                color = R.color.interactive_border_default
            )

        RecipeTileUiModelBorderStyle.TRANSPARENT ->
            StrokeConfiguration(
                width = ZestOutline.none,
                color = android.R.color.transparent
            )
    }
