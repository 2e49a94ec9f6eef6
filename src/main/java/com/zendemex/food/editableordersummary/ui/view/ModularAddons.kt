/*
 * Adds one list row per paired add-on model, each keyed by its model's key. Both stepper buttons
 * send the same ChangeModularAddOnSelection intent with no item data, so the handler decides what
 * changes. A tap on the row opens product details as a paired add-on.
 */
package com.zendemex.food.editableordersummary.ui.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.food.autosave.api.ui.SelectionUIDebounceDelay
import com.zendemex.food.editableordersummary.ui.model.EditableOrderSummaryListEntryUiModel
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent
import com.zendemex.food.editableordersummary.ui.view.listentry.ListEntry
import com.zendemex.route.ProductDetailsFragmentRoute

/**
 * The rows of the add-ons paired with meals, after the [selectedAddonsCount] one-time add-ons: their quantity follows
 * their meals, so a stepper tap tells how to change them (ChangeModularAddOnSelection).
 */
internal fun LazyListScope.modularAddons(
    selectedAddonsCount: Int,
    isEnabled: Boolean,
    itemUiModel: List<EditableOrderSummaryListEntryUiModel>,
    userIntent: (EditableOrderSummaryIntent) -> Unit,
    debounceDelay: SelectionUIDebounceDelay,
) {
    // Every row in the section is enabled or disabled together by isEnabled. Item keys must be
    // unique across the whole list. In the product details request, the position counts past the
    // one-time add-ons: with 3 selected add-ons, the row at index 0 reports recipePosition 3 and
    // the row at index 1 reports 4.
    itemsIndexed(
        items = itemUiModel,
        key = { _, item -> item.key },
    ) { index, item ->
        ListEntry(
            uiModel = item,
            onIncreaseButtonClick = { userIntent(EditableOrderSummaryIntent.ChangeModularAddOnSelection) },
            onDecreaseButtonClick = { userIntent(EditableOrderSummaryIntent.ChangeModularAddOnSelection) },
            onItemClick = {
                userIntent(
                    EditableOrderSummaryIntent.Internal.OpenProductDetails(
                        recipeId = item.recipeId,
                        recipePosition = selectedAddonsCount + index,
                        source = ProductDetailsFragmentRoute.Source.CART_LIST,
                        isPairedAddon = true
                    )
                )
            },
            debounceDelay = debounceDelay,
            enabled = isEnabled,
            modifier = Modifier
                .padding(horizontal = ZestSpacing.small_2)
                .testTag("eos_screen_selected_modular_addons")
        )
    }
}
