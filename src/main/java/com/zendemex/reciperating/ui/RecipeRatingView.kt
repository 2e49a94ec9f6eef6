/*
 * Draws a recipe-rating panel with Jetpack Compose: a close button, a centred header with a link,
 * and then content chosen by the current state. RecipeRatingView stacks these pieces from top to
 * bottom and only passes its callbacks down. RatingContent branches on RecipeRatingState. It shows
 * nothing for Idle, a spinner for Loading, and a scrolling row of recipe cards for Data. Each card
 * shows the rating from the state it was given and sends any change upward with its recipe id, so
 * the caller decides what the next state holds.
 */
package com.zendemex.reciperating.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendemex.androidapp.image.jetpack.ImageWithProgressBar
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.component.closebutton.ZestCloseButton
import com.zendemex.design.component.link.ZestLink
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.component.rating.ZestInteractiveRatingButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.menu.reciperating.R
import com.zendemex.reciperating.ui.model.RecipeRatingHeaderUiModel
import com.zendemex.reciperating.ui.model.RecipeRatingItemUiModel
import com.zendemex.reciperating.ui.model.RecipeRatingState

/**
 * The Data row and the Loading box both use this height, so the area keeps the same size when the
 * state moves from Loading to Data.
 */
private val contentHeight = 394.dp
/**
 * Sets the height of each card image. The width fills the 300 dp card and ContentScale.Crop trims
 * whatever overflows.
 */
val IMAGE_HEIGHT = 192.dp

@Suppress("LongMethod")
@Composable
fun RecipeRatingView(
    state: RecipeRatingState,
    onViewAllClicked: () -> Unit,
    onRatingChanged: (String, Int) -> Unit,
    onCloseClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Modifier.align overrides the column's Start alignment for this child alone, which pins
        // the button to the trailing edge.
        ZestCloseButton("close button", onCloseClicked, Modifier.align(Alignment.End))
        RatingHeader(
            state.recipeRatingHeader,
            onViewAllClicked,
        )
        // Receives the whole state rather than just the list, because it has to tell Idle, Loading
        // and Data apart.
        RatingContent(state, onRatingChanged)
    }
}

@Composable
private fun RatingHeader(
    model: RecipeRatingHeaderUiModel,
    onViewAllClicked: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(ZestSpacing.small_2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = model.title,
            textAlign = TextAlign.Center,
            style = ZestTextStyle.headlineLarge
        )
        Spacer(Modifier.height(ZestSpacing.small_2))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = model.subtitle,
            textAlign = TextAlign.Center,
            style = ZestTextStyle.bodyLargeRegular,
        )
        Spacer(Modifier.height(ZestSpacing.small_2))
        ZestLink(
            modifier = Modifier.align(Alignment.End),
            text = model.ctaText,
            isUnderlined = true,
            onClick = onViewAllClicked
        )
    }
}

@Composable
private fun RatingContent(
    state: RecipeRatingState,
    onRatingChanged: (String, Int) -> Unit,
) {
    // Idle draws nothing, so the column ends right after the header.
    when (state) {
        RecipeRatingState.Idle -> {
            // Do nothing.
        }

        is RecipeRatingState.Data -> {
            LazyRow(
                modifier = Modifier
                    .height(contentHeight)
                    .padding(end = ZestSpacing.small_2, bottom = ZestSpacing.medium_2)
            ) {
                // Keying items by recipe id ties each card's composition to its recipe when the
                // list changes or reorders. Two recipes with the same id would make LazyRow throw,
                // because keys must be unique.
                items(
                    count = state.recipes.size,
                    key = { index -> state.recipes[index].id },
                ) { index ->
                    RecipeRatingCard(state.recipes[index], onRatingChanged)
                }
            }
        }

        is RecipeRatingState.Loading -> {
            // Fills the full width at contentHeight and centres the spinner in it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(contentHeight),
                contentAlignment = Alignment.Center
            ) {
                ZestProgressIndicator(
                    size = ProgressSize.medium,
                )
            }
        }
    }
}

@Composable
private fun RecipeRatingCard(
    recipeItem: RecipeRatingItemUiModel,
    onRatingChanged: (String, Int) -> Unit,
) {
    // The fixed 300 dp width lets each card show only partly on narrow screens. The start padding
    // spaces the cards apart, and the row's end padding supplies the gap after the last card.
    ZestStaticCard(
        modifier = Modifier
            .width(300.dp)
            .padding(start = ZestSpacing.small_2),
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ImageWithProgressBar(
                modifier = Modifier
                    .height(IMAGE_HEIGHT)
                    .fillMaxWidth(),
                data = recipeItem.imageUrl,
                contentScale = ContentScale.Crop,
                placeholderDrawable = R.drawable.placeholder_product,
                loadingContent = {
                    ZestProgressIndicator(
                        size = ProgressSize.medium,
                    )
                },
            )
            // weight(1f) gives the text column whatever height is left after the image and the
            // rating button, which keeps the button below the text.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = ZestSpacing.small_2, end = ZestSpacing.small_2, top = ZestSpacing.small_2),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = recipeItem.name,
                    style = ZestTextStyle.headlineMedium,
                )
                Spacer(Modifier.height(ZestSpacing.small_1))
                Text(
                    text = recipeItem.description,
                    style = ZestTextStyle.bodySmallRegular,
                )
            }
            // Wraps the card's single-value callback so the caller gets the recipe id together
            // with the new rating. For example, tapping 4 on a card with id "r1" calls
            // onRatingChanged("r1", 4).
            ZestInteractiveRatingButton(
                modifier = Modifier.padding(start = ZestSpacing.extraSmall, bottom = ZestSpacing.extraSmall),
                rating = recipeItem.rating,
                onRatingChanged = { rating ->
                    onRatingChanged(recipeItem.id, rating)
                },
            )
        }
    }
}
