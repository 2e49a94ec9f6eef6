/*
 * Shows a mixed list of cook-it entries in one lazy column and reports taps and the last fully
 * shown entry through callbacks. Each index of cookItUiModels picks a card by the model's runtime
 * type, and each card's taps pass that model's id and title to the shared callbacks. The
 * remembered list state is shared with OnItemVisible, which watches a derived scroll flag and
 * reads the layout once scrolling settles.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.platform.testTag
import com.zendemex.core.productcard.api.ui.model.ProductCardUiModel
import com.zendemex.core.productcard.api.ui.view.ProductCard
import com.zendemex.core.productcard.api.ui.view.footer.ProductCardFooterActions
import com.zendemex.core.productcard.api.ui.view.indicator.ProductCardIndicatorActions
import com.zendemex.core.productfooter.api.cooking.ui.view.CookingFooter
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.legacy.features.menu.base.ui.view.extrasheader.ExtrasHeader
import com.zendemex.features.legacy.features.menu.base.ui.view.extrasheader.ExtrasHeaderUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.cookit.CookItRecipeUiModel
import com.zendemex.food.pastdeliveries.api.presentation.model.PastDeliveriesCookItListItemUiModel
import com.zendemex.food.pastdeliveries.api.presentation.view.PastDeliveriesCookItListItem
import com.zendemex.support.presentation.model.ListItemUiModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.filter

@Composable
fun CookItScreen(
    cookItUiModels: ImmutableList<ListItemUiModel>,
    onRecipeClicked: (String, Int, String?) -> Unit,
    onCookItClicked: (String, String) -> Unit,
    onNutritionClicked: (String, String) -> Unit,
    onRateMyRecipesClicked: () -> Unit,
    onItemVisible: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Lets this column's scrolling take part in nested scrolling with a View-based parent that
    // hosts it.
    val nestedScrollInteropConnection = rememberNestedScrollInteropConnection()
    // The same state drives the column and the visibility tracking, so both see one scroll
    // position and layout.
    val listState = rememberLazyListState()

    listState.OnItemVisible(onItemVisible)
    LazyColumn(
        modifier = modifier
            .testTag("TAG_COOK_IT_SCREEN_LIST_TEST_TAG")
            .padding(top = ZestSpacing.small_2)
            .nestedScroll(nestedScrollInteropConnection),
        state = listState,
    ) {
        // Items are keyed only by index, so the list uses its default position-based item
        // identity.
        items(
            cookItUiModels.size,
        ) {
            // A model that matches none of these branches draws no card, though it still gets the
            // spacer below.
            when (val uiModel = cookItUiModels[it]) {
                is CookItRecipeUiModel -> CookItRecipeCard(
                    modifier = Modifier.padding(horizontal = ZestSpacing.small_2),
                    model = uiModel,
                    cookItNutritionFooter = {
                        CookingFooter(
                            testTag = "COOK_IT_SCREEN_COMPONENT_TEST_TAG_SUFFIX" + it,
                            cookingFooterUiModel = uiModel.cookingFooterUiModel,
                            onCookIt = { onCookItClicked.invoke(uiModel.id, uiModel.recipeCardUiModel.title) },
                            onAllergenClicked = { onNutritionClicked.invoke(uiModel.id, uiModel.recipeCardUiModel.title) },
                            modifier = Modifier.padding(
                                horizontal = ZestSpacing.extraSmall,
                                vertical = ZestSpacing.small_2,
                            ),
                        )
                    },
                    onClick = {
                        onRecipeClicked.invoke(
                            uiModel.id,
                            uiModel.recipePosition,
                            uiModel.recipeCardUiModel.productLabelUiModel?.handle,
                        )
                    },
                )
                is ProductCardUiModel -> ProductCard(uiModel, it, onRecipeClicked, onCookItClicked, onNutritionClicked)
                is ExtrasHeaderUiModel -> ExtrasHeader(
                    model = uiModel,
                    modifier = Modifier.padding(
                        start = ZestSpacing.small_2,
                        top = ZestSpacing.small_2,
                        end = ZestSpacing.small_2,
                    ),
                )
                is PastDeliveriesCookItListItemUiModel -> PastDeliveriesCookItListItem(
                    uiModel = uiModel,
                    onClick = onRateMyRecipesClicked,
                )
            }
            // The gap sits inside the same lazy item, so an item's measured size includes it. For
            // three items, indices 0 and 1 get a spacer and index 2 does not.
            if (it != cookItUiModels.lastIndex) {
                Spacer(modifier = Modifier.size(ZestSpacing.small_2))
            }
        }
    }
}

/**
 * This wrapper shares the imported composable's name. The named arguments below select the library
 * overload, so the call does not recurse. The header's label handle and title fill the callback
 * arguments.
 */
@Composable
private fun ProductCard(
    uiModel: ProductCardUiModel,
    index: Int,
    onRecipeClicked: (String, Int, String?) -> Unit,
    onCookItClicked: (String, String) -> Unit,
    onNutritionClicked: (String, String) -> Unit,
) {
    ProductCard(
        card = uiModel,
        enabled = true,
        position = index,
        testTagPrefix = "COOK_IT_SCREEN_COMPONENT_TEST_TAG_SUFFIX" + index,
        onClickItem = { onRecipeClicked.invoke(uiModel.id, index, uiModel.header.label.handle) },
        footerActions = ProductCardFooterActions.CookIt(
            onCookClicked = { onCookItClicked.invoke(uiModel.id, uiModel.header.title) },
            onNutritionClicked = { onNutritionClicked.invoke(uiModel.id, uiModel.header.title) },
        ),
        indicatorActions = ProductCardIndicatorActions.NoAction,
        modifier = Modifier.padding(horizontal = ZestSpacing.small_2),
    )
}

// Reports the index of the last fully visible item each time scrolling stops.
@Composable
private fun LazyListState.OnItemVisible(onItemVisible: (Int) -> Unit) {
    // Read through snapshotFlow, this flag yields an event only when its value changes.
    val isScrolling = isScrollInProgress()
    // Keyed on the list state, so the collector starts once and keeps the first onItemVisible it
    // captured.
    LaunchedEffect(this) {
        // The initial value is emitted too, so a report is also made when collection starts while
        // idle, besides each stop after a scroll.
        snapshotFlow { isScrolling.value }
            .filter { !it }
            .collect {
                // Scanning from the end, this finds the last item whose bottom edge fits the
                // viewport. For example, with viewportEndOffset 1000, an item at offset 900 with
                // size 200 ends at 1100 and is skipped. The one before it, at offset 700 with size
                // 200, ends at 900 and is chosen.
                val lastFullyVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull {
                    it.offset + it.size <= layoutInfo.viewportEndOffset
                }
                // If no item fits entirely, such as one taller than the viewport, nothing is
                // reported.
                lastFullyVisibleItem?.index?.let { onItemVisible(it) }
            }
    }
}

@Composable
private fun LazyListState.isScrollInProgress(): State<Boolean> = remember {
    // Wrapping the scroll flag in a remembered derived state gives snapshotFlow a single
    // observable value to track across recompositions.
    derivedStateOf { isScrollInProgress }
}
