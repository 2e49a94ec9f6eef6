/*
 * Renders a horizontally scrolling, snapping row of recipe cards, optionally followed by a
 * browse-all tile. RecipesCarousel owns the shared card height state and the scroll and snap
 * setup, then hands item creation to the private recipes extension. Every card, and the tile,
 * reports its measured height through one callback, which raises the shared minimum height so all
 * items line up at the tallest size seen.
 */
package com.zendemex.widgets.common.presentation.composable

import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseClickActionInfo
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.recipeCard.composable.BrowseByCategoriesRecipeCard
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeActions
import com.zendemex.core.food.productlabel.api.ui.view.ProductLabel
import com.zendemex.design.component.selectionbar.SelectionTooltipUiModel
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.recipecard.ui.view.recipecard.RecipeCardTestTags
import com.zendemex.sharedui.view.composable.snapPositionByOffset
import com.zendemex.widgetframework.api.composable.LocalInteractionState
import com.zendemex.widgetframework.api.composable.isEnabled
import com.zendemex.widgets.common.presentation.StoreRecipeCardUiModel
import kotlinx.collections.immutable.ImmutableList
import kotlin.comparisons.maxOf

@Composable
internal fun RecipesCarousel(
    recipes: ImmutableList<StoreRecipeCardUiModel>,
    analyticsActions: StoreAnalyticsAction,
    recipeActions: BrowseRecipeActions,
    modifier: Modifier = Modifier,
    browseAllText: String? = null,
    onBrowseAllClick: () -> Unit = {},
) {
    // Starting minimum height before anything is measured; the callback only ever raises it, so no
    // item is ever given a minimum below 386.dp.
    var recipeCardsHeight: Dp by remember { mutableStateOf(386.dp) }
    // The height callback is re-created when density changes so that pixels are converted with the
    // current density; at density 2 a card measuring 900px becomes 450.dp, which beats 386.dp and
    // becomes every item's minimum.
    val density = LocalDensity.current
    // Keeps every card as tall as the tallest one measured so far
    val onCardHeightChanged = remember(density) {
        { heightPx: Int -> recipeCardsHeight = with(density) { maxOf(heightPx.toDp(), recipeCardsHeight) } }
    }

    val listState = rememberLazyListState()
    val snapPosition = snapPositionByOffset(0.7f)
    // The snap provider is remembered per list state and is built from the position that the
    // helper computes from 0.7f.
    val layoutInfoProvider = remember(listState) {
        SnapLayoutInfoProvider(listState, snapPosition)
    }
    val padding = PaddingValues(horizontal = ZestSpacing.small_2)
    val arrangement = Arrangement.spacedBy(ZestSpacing.small_2, Alignment.CenterHorizontally)
    // Flings settle on the snap positions the provider derives from listState rather than stopping
    // at arbitrary offsets.
    val flingBehavior = rememberSnapFlingBehavior(layoutInfoProvider)

    LazyRow(
        state = listState,
        modifier = modifier,
        contentPadding = padding,
        horizontalArrangement = arrangement,
        flingBehavior = flingBehavior
    ) {
        // Recipe items are emitted first, so the browse-all tile, when present, is always the last
        // item in the row.
        recipes(
            recipes = recipes,
            recipeActions = recipeActions,
            cardHeight = recipeCardsHeight,
            analyticsActions = analyticsActions,
            onCardHeightChanged = onCardHeightChanged,
        )
        if (browseAllText != null) {
            // This fixed key must not match any recipeId, because a lazy list rejects duplicate
            // keys.
            item(key = "Browse All") {
                // The tile uses the same minimum height and also reports its own height, so a tile
                // taller than the cards stretches every recipe card to match.
                BrowseTile(
                    text = browseAllText,
                    modifier = Modifier
                        .heightIn(min = recipeCardsHeight)
                        .onSizeChanged { onCardHeightChanged(it.height) },
                    onClick = onBrowseAllClick,
                )
            }
        }
    }
}

/**
 * Receives cardHeight as a plain value, so when the shared height grows the carousel recomposes
 * and each card gets the new minimum.
 */
private fun LazyListScope.recipes(
    recipes: List<StoreRecipeCardUiModel>,
    recipeActions: BrowseRecipeActions,
    cardHeight: Dp,
    analyticsActions: StoreAnalyticsAction,
    onCardHeightChanged: (heightPx: Int) -> Unit,
) {
    // Items are keyed by recipeId, so ids must be unique within the list. Each card is 90% of the
    // row's width, for example 360dp in a 400dp row, which leaves the next card partly visible.
    // The zero-based index is passed as recipePosition on add-meal clicks, as the click info
    // position and in the test tags.
    items(
        count = recipes.size,
        key = { index -> recipes[index].recipeUiModel.recipeId },
        itemContent = { index ->
            val recipe = recipes[index]
            BrowseByCategoriesRecipeCard(
                uiModel = recipe.recipeUiModel,
                recipeCardModifier = Modifier
                    .heightIn(min = cardHeight)
                    .onSizeChanged { onCardHeightChanged(it.height) },
                modifier = Modifier
                    .fillParentMaxWidth(0.9f),
                isEnabled = LocalInteractionState.isEnabled(),
                recipeCardFooterTooltipUiModel = SelectionTooltipUiModel.EMPTY,
                unsubscribedAddonWarningPillUiModel = recipe.unsubscribedAddonWarningPillUiModel,
                onAddMealButtonClickListener = { recipeActions.onAddMealButtonClickListener(it.copy(recipePosition = index)) },
                onIncreaseButtonClickListener = recipeActions.onIncreaseButtonClickListener,
                onDecreaseButtonClickListener = recipeActions.onDecreaseButtonClickListener,
                onSubscriptionClickListener = recipeActions.onSubscriptionClickListener,
                onHideAddonSubscriptionCheckboxTooltip = recipeActions.onHideAddonSubscriptionCheckboxTooltip,
                onHideUnsubscribeWarningPill = recipeActions.onHideUnsubscribeWarningPill,
                onCardClick = recipeActions.onClickItem,
                tags = RecipeCardTestTags(index),
                analyticsActions = analyticsActions,
                info = BrowseClickActionInfo("", "", "", position = index),
                addonSubscriptionCheckboxTooltipModel = recipe.addonSubscriptionTooltipUiModel.tooltipUiModel,
                imageBottomLeftContent = {
                    ProductLabel(recipe.recipeUiModel.detailsUiModel.productLabelUiModel)
                },
            )
        },
    )
}
