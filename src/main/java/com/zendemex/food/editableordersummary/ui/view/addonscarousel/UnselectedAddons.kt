/*
 * Adds the unselected-addon section to a lazy list: a header row with a browse-all link, then a
 * horizontal carousel of addon cards. Every user action becomes an EditableOrderSummaryIntent
 * passed to userIntent, which may be adding an addon, opening the marketplace, or opening product
 * details together with a click analytics event. The carousel item keeps its own scroll state and
 * a remembered flag. HandleTracking reads both on each recomposition and sends a single
 * scroll-till-the-end event once the last card shows.
 */
package com.zendemex.food.editableordersummary.ui.view.addonscarousel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration

import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.food.editableordersummary.domain.model.AnalyticsEvent
import com.zendemex.food.editableordersummary.ui.model.AddonUnSelectedItems
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.view.QuantityHeader
import com.zendemex.route.ProductDetailsFragmentRoute

fun LazyListScope.unselectedAddons(
    addonUnSelectedItems: AddonUnSelectedItems,
    isEnabled: Boolean,
    userIntent: (EditableOrderSummaryIntent) -> Unit
) {
    // The None case adds no items, so the whole section, header included, is left out of the list.
    when (addonUnSelectedItems) {
        is AddonUnSelectedItems.CarouselType -> {
            addCarouselItems(addonUnSelectedItems, isEnabled, userIntent)
        }

        AddonUnSelectedItems.None -> Unit
    }
}

private fun LazyListScope.addCarouselItems(
    type: AddonUnSelectedItems.CarouselType,
    isEnabled: Boolean,
    userIntent: (EditableOrderSummaryIntent) -> Unit
) {
    // Fixed keys let the outer lazy list keep each row's state across recompositions, and they
    // must not clash with other keys in the same list.
    item(key = "key-addon-unselected-header") {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            QuantityHeader(type.header, Modifier.padding(ZestSpacing.small_2))
            // The weighted spacer takes the leftover width, which pushes the browse-all link to
            // the row's end edge.
            Spacer(modifier = Modifier.weight(1f))
            QuantitySubtitle(type, userIntent)
        }
    }
    item(key = "key-addon-unselected-carousel") {
        // The scroll state and the fired flag are remembered inside this lazy item. If the outer
        // list disposes the item, both reset, and the scroll event may be sent again.
        val state = rememberLazyListState()
        var isTrackingEventFired by remember { mutableStateOf(false) }
        LazyRow(
            modifier = Modifier.padding(horizontal = ZestSpacing.small_2),
            state = state,
            horizontalArrangement = Arrangement.spacedBy(ZestSpacing.small_2)
        ) {
            // The key joins id and index, so id "r1" at index 2 gives "r1_2". The same recipe can
            // then appear twice without a duplicate key. The uiPosition value is the card's
            // position in the row and is passed on as the recipe position.
            itemsIndexed(type.items,
                key = { _, item -> item.id + "_" + item.index }) { uiPosition, item ->
                UnselectedAddOnCarouselItem(item, isEnabled, onAddClick = { recipeId ->
                    userIntent(
                        EditableOrderSummaryIntent.PerformMealSelection.AddANewAddon(
                            recipeId,
                            item.addonType, item.addonSku
                        )
                    )
                }, onAddonPreviewClick = { recipeId ->
                    clickAndTrackUnSelectedAddon(
                        userIntent,
                        recipeId,
                        uiPosition,
                        item.addonType,
                        item.addonSku
                    )
                })
            }
        }
        // The layout info is read during composition, so this call re-runs as the carousel scrolls
        // and picks up when the last card comes into view.
        HandleTracking(
            state = state,
            isTrackingEventFired = isTrackingEventFired,
            onTrackingEventFired = { isTrackingEventFired = true },
            userIntent = userIntent,
            type = type
        )
    }
}

@Composable
private fun QuantitySubtitle(
    type: AddonUnSelectedItems.CarouselType,
    userIntent: (EditableOrderSummaryIntent) -> Unit
) {
    Text(
        text = type.browseAllCta,
        modifier = Modifier
            .padding(ZestSpacing.small_2)
            .clickable { userIntent(EditableOrderSummaryIntent.OpenMarketplace) },
        textDecoration = TextDecoration.Underline,
        style = ZestTextStyle.bodyMediumBold
    )
}

// Sends the scroll-till-the-end event once, when the last carousel item becomes visible.
@Composable
private fun HandleTracking(
    state: LazyListState,
    isTrackingEventFired: Boolean,
    onTrackingEventFired: (Boolean) -> Unit,
    userIntent: (EditableOrderSummaryIntent) -> Unit,
    type: AddonUnSelectedItems.CarouselType
) {
    // Setting the flag before sending stops later recompositions from sending the event again
    // while this item stays composed.
    if (isLastItemVisible(state) && isTrackingEventFired.not()) {
        onTrackingEventFired.invoke(true)
        // The list is never empty here, because an empty carousel never makes isLastItemVisible
        // true.
        val lastItem = type.items.last()
        userIntent(
            EditableOrderSummaryIntent.TrackAnalyticEvents(
                AnalyticsEvent.AddonInEOSEvent.ScrollTillTheEnd(
                    lastItem.id,
                    lastItem.addonType,
                    lastItem.addonSku
                )
            )
        )
    }
}

private fun isLastItemVisible(state: LazyListState): Boolean {
    // With 5 items the target index is 4, and this returns true once the last visible entry has
    // index 4. With no items, null is compared with -1, which gives false.
    val lastVisibleIndex = state.layoutInfo.visibleItemsInfo.lastOrNull()?.index
    val totalItemsCount = state.layoutInfo.totalItemsCount - 1
    return lastVisibleIndex == totalItemsCount
}

/**
 * The navigation intent is sent before the click analytics intent, and both go through the same
 * userIntent callback.
 */
internal fun clickAndTrackUnSelectedAddon(
    userIntent: (EditableOrderSummaryIntent) -> Unit,
    recipeId: String,
    recipePosition: Int,
    addonType: String,
    addonSku: String
) {
    userIntent(
        EditableOrderSummaryIntent.Internal.OpenProductDetails(
            recipeId,
            recipePosition,
            ProductDetailsFragmentRoute.Source.CART_CAROUSEL,
            false
        )
    )
    userIntent(
        EditableOrderSummaryIntent.TrackAnalyticEvents(
            AnalyticsEvent.AddonInEOSEvent.ClickAddonCard(recipeId, addonType, addonSku)
        )
    )
}
