/*
 * Renders one subcategory section as a horizontally scrolling row of food cards and browse-all
 * tiles, forwarding card callbacks to the caller's handlers and analytics. Cards report their
 * heights into a shared state that only grows, and each browse-all tile reads that state so it
 * matches the tallest card seen so far. A remembered flag makes the swipe analytics event fire
 * once, the first time a scroll is seen in progress. Quantity taps are always logged, but passed
 * to the caller's handlers only when the card reports the item as selected.
 */
package com.zendemex.core.browsebycategories.widgets.fooditems.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.StoreAnalyticsAction
import com.zendemex.core.browsebycategories.widgets.fooditems.model.BrowseTiledSubcategorySectionItemUiModel
import com.zendemex.core.browsebycategories.widgets.fooditems.model.TiledSubcategoryCarouselItemUiModel
import com.zendemex.core.productfooter.api.ui.analytics.key.QuantityChangeAction
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.analytics.FoodItemUiElement
import kotlin.comparisons.maxOf

/**
 * Both remembered states use remember without keys, so the height and the swipe flag keep their
 * values when a new model arrives while this composable stays in the composition.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun SubcategoryCarousel(
    model: BrowseTiledSubcategorySectionItemUiModel,
    contentPadding: PaddingValues,
    onClickItem: (recipeId: String, position: Int) -> Unit,
    onIncreaseButtonClick: (id: String) -> Unit,
    onDecreaseButtonClick: (id: String) -> Unit,
    onAddClick: (id: String) -> Unit,
    analyticsActions: StoreAnalyticsAction,
    onClickBrowseAllTile: (categoryHandle: String, subCategoryHandle: String) -> Unit,
    isEnabled: Boolean = true
) {
    // Read here because the onHeightChanged lambdas are not composable and cannot read
    // LocalDensity.current themselves.
    val density = LocalDensity.current
    // Tallest reported card height, used as the height of the browse-all tile
    val cardsHeight = remember { mutableStateOf(ZestSpacing.None) }

    // Kept here so the body can read isScrollInProgress, which makes this composable recompose
    // when scrolling starts or stops.
    val scrollState = rememberLazyListState()

    // Track if the swipe event has been reported
    val scrollReported = remember { mutableStateOf(false) }

    // This check runs during composition, so it is re-evaluated on each recomposition; once the
    // flag is set, later scrolls skip it.
    if (scrollState.isScrollInProgress && !scrollReported.value) {
        // Identifies the section by its parent id and its own id.
        analyticsActions.onSwipeCrossSellingCarousel.invoke(
            model.parentId,
            model.id
        )
        // Set right after reporting so the recompositions caused by ongoing scroll frames do not
        // send the event again.
        scrollReported.value = true
    }

    // there is no need for overscroll effect for carousel
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        LazyRow(
            state = scrollState,
            contentPadding = contentPadding,
            horizontalArrangement = Arrangement.spacedBy(ZestSpacing.Small_2)
        ) {
            // uiPosition is the index in tiledSubcategories, counting browse-all entries too, so a
            // food card placed after one browse-all entry gets position 1; that value goes to
            // analytics and onClickItem.
            itemsIndexed(
                items = model.tiledSubcategories
            ) { uiPosition, uiModel ->
                when (uiModel) {
                    is TiledSubcategoryCarouselItemUiModel.Food -> {
                        // Each card reports a height in pixels through onHeightChanged. It is
                        // converted to dp and kept only if larger, so cardsHeight only grows:
                        // reports of 40dp then 32dp leave it at 40dp.
                        SubcategoryCarouselItem(
                            model = uiModel,
                            onAddButtonClick = {
                                onAddClick(it)
                                analyticsActions.onAddMealButtonClicked(
                                    uiPosition,
                                    uiModel.id,
                                    FoodItemUiElement.FROM_CAROUSEL,
                                    uiModel.foodItemType
                                )
                            },
                            onClickItem = {
                                onClickItem(uiModel.id, uiPosition)
                            },
                            onIncreaseButtonClick = { id, isSelected ->
                                if (isSelected) {
                                    // An unselected card does not change quantity, but the
                                    // analytics call below still records the tap with isSelected
                                    // false.
                                    onIncreaseButtonClick(id)
                                }
                                analyticsActions.onChangeQuantityClicked(
                                    uiPosition,
                                    uiModel.id,
                                    FoodItemUiElement.FROM_CAROUSEL,
                                    QuantityChangeAction.INCREASE,
                                    uiModel.foodItemType,
                                    isSelected
                                )
                            },
                            onDecreaseButtonClick = { id, isSelected ->
                                if (isSelected) {
                                    // Same rule as increase: forwarded only when selected, logged
                                    // either way.
                                    onDecreaseButtonClick(id)
                                }
                                analyticsActions.onChangeQuantityClicked(
                                    uiPosition,
                                    uiModel.id,
                                    FoodItemUiElement.FROM_CAROUSEL,
                                    QuantityChangeAction.DECREASE,
                                    uiModel.foodItemType,
                                    isSelected
                                )
                            },
                            onHeightChanged = {
                                cardsHeight.value = maxOf(cardsHeight.value, with(density) { it.toDp() })
                            },
                            isEnabled = isEnabled
                        )
                    }

                    is TiledSubcategoryCarouselItemUiModel.BrowseAll -> {
                        // Until any card has reported a height, the tile gets ZestSpacing.None; it
                        // recomposes with the larger value each time a taller card reports.
                        TileBrowseAll(
                            model = uiModel,
                            height = cardsHeight.value,
                            onClick = onClickBrowseAllTile,
                            enabled = isEnabled
                        )
                    }
                }
            }
        }
    }
}
