/*
 * Adds the one-time add-on block to a lazy list: first a quantity header item, then one row per
 * selected add-on. Each row turns its increase, decrease and row taps into
 * EditableOrderSummaryIntent values sent through userIntent, built from the row's recipe id,
 * add-on type and SKU. isEnabled and debounceDelay go unchanged to every row, and the header
 * ignores both.
 */
package com.zendemex.food.editableordersummary.ui.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.food.autosave.api.ui.SelectionUIDebounceDelay
import com.zendemex.food.editableordersummary.ui.model.SelectedItems
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.Internal.OpenProductDetails
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent.PerformMealSelection
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.editableordersummary.ui.view.listentry.ListEntry
import com.zendemex.route.ProductDetailsFragmentRoute

/**
 * Runs as part of a lazy list's content block, so the items it emits appear wherever the caller
 * invokes it, header before rows.
 */
internal fun LazyListScope.selectedAddons(
    selectedAddons: SelectedItems,
    isEnabled: Boolean,
    userIntent: (EditableOrderSummaryIntent) -> Unit,
    debounceDelay: SelectionUIDebounceDelay,
) {
    // Header and rows share this value so their horizontal insets line up.
    val horizontalPadding = ZestSpacing.small_2
    // The fixed key keeps the header's identity stable across recompositions, and the same string
    // serves as its test tag.
    item(key = "eos_screen_addons_quantity_header") {
        QuantityHeader(
            header = selectedAddons.header,
            modifier = Modifier
                .padding(top = ZestSpacing.medium_3, bottom = ZestSpacing.small_2)
                .padding(horizontal = horizontalPadding)
                .testTag("eos_screen_addons_quantity_header")
        )
    }
    // item.key must be unique within the whole lazy list, because Compose rejects duplicate keys;
    // a null contentType puts every row in one default type.
    itemsIndexed(
        items = selectedAddons.items,
        key = { _, item -> item.key },
        contentType = { _, _ -> null }
    ) { index, item ->
        ListEntry(
            uiModel = item,
            onIncreaseButtonClick = {
                userIntent(
                    PerformMealSelection.IncreaseAddonQuantity(
                        recipeId = item.recipeId,
                        addonType = item.addonType,
                        addonSku = item.addonSku
                    )
                )
            },
            onDecreaseButtonClick = {
                userIntent(
                    PerformMealSelection.DecreaseAddonQuantity(
                        recipeId = item.recipeId,
                        addonType = item.addonType,
                        addonSku = item.addonSku,
                        selectedQuantity = item.addonSelectedQuantity,
                    )
                )
            },
            onItemClick = {
                userIntent(
                    OpenProductDetails(
                        item.recipeId,
                        source = ProductDetailsFragmentRoute.Source.CART_LIST,
                        recipePosition = index,
                        isPairedAddon = false
                    )
                )
            },
            debounceDelay = debounceDelay,
            enabled = isEnabled,
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .testTag("eos_screen_selected_addons")
        )
    }
}
