/*
 * Adds the price summary section to a lazy list, choosing the rows from the view model's current
 * state. Content becomes three runs of rows: top items, spaced price details, then bottom
 * disclaimers. An error becomes one retry row, and any other state shows a spinner. Each row's
 * visuals come from the widget provider, which receives the list state, the current week id and
 * the view model's track function for analytics. The lifecycle calls initializer, onCleared and
 * onScrollEnd are passed straight to the view model. The spinner stays until that state becomes
 * Content or Error.
 */
package com.zendemex.core.pricesummary.ui.composable.providers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zendemex.core.pricesummary.ui.PriceSummaryViewModel
import com.zendemex.core.pricesummary.ui.composable.ErrorView
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryItemUiModel
import com.zendemex.core.pricesummary.ui.widget.model.PriceSummaryUiModel
import com.zendemex.design.component.progress.ProgressSize
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.food.price.summary.api.ui.PriceSummaryComponent
import com.zendemex.food.price.summary.api.ui.PriceSummaryUiProvider

/**
 * Lazy-item content that draws a medium progress indicator centred across the full width, inset by
 * Medium_1 padding.
 */
internal val loadingContent: @Composable LazyItemScope.() -> Unit = {
    ZestProgressIndicator(
        progressSize = ProgressSize.Medium,
        modifier = Modifier
            .fillMaxWidth()
            .padding(ZestSpacing.Medium_1)
            .wrapContentSize(Alignment.Center)
    )
}

/**
 * Lazy-item content that adds a full-width gap of Medium_2 height.
 */
internal val infoBoxSpacerContent: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(ZestSpacing.Medium_2).fillMaxWidth())
}

internal class DefaultPriceSummaryUiProvider(
    private val weekIdProvider: WeekIdProvider,
    private val widgetProvider: PriceSummaryWidgetProvider,
    private val viewModel: PriceSummaryViewModel
) : PriceSummaryUiProvider, PriceSummaryComponent {

    /**
     * Re-read from the provider on every access rather than captured once. Each row and each retry
     * therefore uses whatever week the provider reports at that moment.
     */
    private val weekId: WeekId get() = weekIdProvider.weekId()

    override fun provide(scope: LazyListScope, lazyListState: LazyListState, modifier: Modifier) {
        // The state is read once per call, so all three sections are built from the same value.
        // Any state other than Content or Error, including a null one, falls to the loading row.
        when (val state = viewModel.state.value) {
            is PriceSummaryUiModel.Content -> {
                // The order of these three calls sets the order of rows in the list. All of them
                // add to the same scope, so item keys must be unique across the top, detail and
                // bottom lists; Compose lazy lists reject duplicate keys.
                scope.topItems(lazyListState, state.topItems)
                scope.priceDetails(lazyListState, state.items)
                scope.disclaimers(lazyListState, state.bottomItems)
            }
            is PriceSummaryUiModel.Error -> {
                // Retry passes empty callbacks to initializer. A retry's outcome therefore shows
                // only through a later change in view model state, not through onLoaded or
                // onError.
                scope.item(key = "price-details-error-view") {
                    ErrorView(
                        state,
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = ZestSpacing.small_2),
                        { viewModel.initializer(weekId, {}, {}) }
                    )
                }
            }
            else -> scope.loading()
        }
    }

    /**
     * Adds one keyed row with a circular spinner of size extraLarge2, centred in a full-width row
     * padded by the same amount.
     */
    private fun LazyListScope.loading() {
        item(key = "price-summary-loading") {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(ZestSpacing.extraLarge2)
                    .fillMaxWidth()
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(ZestSpacing.extraLarge2)
                )
            }
        }
    }

    /**
     * Adds one row per bottom item, keyed by item.key. Unlike the other sections, the horizontal
     * padding goes straight to the widget instead of a wrapping Column.
     */
    private fun LazyListScope.disclaimers(lazyListState: LazyListState, bottomItems: List<PriceSummaryItemUiModel>) {
        itemsIndexed(
            items = bottomItems,
            key = { _, item -> item.key }
        ) { _, item ->
            widgetProvider.Provide(
                priceSummaryItemUiModel = item,
                lazyListState = lazyListState,
                weekId = weekId,
                analyticsProcessor = viewModel::track,
                modifier = Modifier.padding(horizontal = ZestSpacing.small_2)
            )
        }
    }

    /**
     * Adds one row per top item. Each widget sits in a full-width Column that carries the
     * horizontal padding, and the widget itself gets a bare Modifier.
     */
    private fun LazyListScope.topItems(lazyListState: LazyListState, topItems: List<PriceSummaryItemUiModel>) {
        itemsIndexed(
            items = topItems,
            key = { _, item -> item.key }
        ) { _, item ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ZestSpacing.small_2),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                widgetProvider.Provide(
                    priceSummaryItemUiModel = item,
                    lazyListState = lazyListState,
                    weekId = weekId,
                    analyticsProcessor = viewModel::track,
                    modifier = Modifier
                )
            }
        }
    }

    /**
     * Adds a fixed extraSmall spacer row first, then one row per item. Each row holds the widget
     * followed by a gap that depends on the item's position.
     */
    private fun LazyListScope.priceDetails(lazyListState: LazyListState, items: List<PriceSummaryItemUiModel>) {
        item(key = "price-details-margin-top") {
            Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))
        }
        itemsIndexed(items = items, key = { _, item -> item.key }) { index, item ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ZestSpacing.small_2),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                widgetProvider.Provide(
                    priceSummaryItemUiModel = item,
                    lazyListState = lazyListState,
                    weekId = weekId,
                    analyticsProcessor = viewModel::track,
                    modifier = Modifier
                )

                // Index 0 is tested before lastIndex, so a single item gets small_1, not medium_2.
                // With three items the gaps are small_1, extraSmall and medium_2. An empty list
                // leaves only the top spacer.
                when (index) {
                    0 -> Spacer(modifier = Modifier.size(ZestSpacing.small_1))
                    items.lastIndex -> Spacer(modifier = Modifier.size(ZestSpacing.medium_2))
                    else -> Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))
                }
            }
        }
    }

    override fun initializer(weekId: WeekId, onLoaded: () -> Unit, onError: (Throwable) -> Unit) {
        viewModel.initializer(weekId, onLoaded, onError)
    }

    override fun onCleared() {
        viewModel.onCleared()
    }

    override fun onScrollEnd() {
        viewModel.onScrollEnd()
    }
}
