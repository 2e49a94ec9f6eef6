/*
 * Builds the add-on section of the order summary from one SelectedAddonsSectionUiModel by calling
 * three list builders in a fixed order: one-time add-ons, then modular add-ons, then the entry for
 * adding an add-on. The call order sets the order of items in the list, and isEnabled and
 * userIntent go to all three builders.
 */
package com.zendemex.food.editableordersummary.ui.view

import androidx.compose.foundation.lazy.LazyListScope
import com.zendemex.food.autosave.api.ui.SelectionUIDebounceDelay
import com.zendemex.food.editableordersummary.ui.model.SelectedAddonsSectionUiModel
import com.zendemex.food.editableordersummary.ui.model.mvi.EditableOrderSummaryIntent

internal fun LazyListScope.selectedAddonsSection(
    selectedAddonsSectionUiModel: SelectedAddonsSectionUiModel,
    isEnabled: Boolean,
    userIntent: (EditableOrderSummaryIntent) -> Unit,
    debounceDelay: SelectionUIDebounceDelay,
) {
    selectedAddons(
        selectedAddons = selectedAddonsSectionUiModel.selectedOneTimeAddons,
        isEnabled = isEnabled,
        userIntent = userIntent,
        debounceDelay = debounceDelay,
    )
    // Receives the number of one-time add-on rows, so three selected one-time add-ons pass 3.
    modularAddons(
        selectedAddonsCount = selectedAddonsSectionUiModel.selectedOneTimeAddons.items.size,
        isEnabled = isEnabled,
        itemUiModel = selectedAddonsSectionUiModel.selectedModularAddons,
        userIntent = userIntent,
        debounceDelay = debounceDelay,
    )
    // This builder takes no debounceDelay, unlike the two before it.
    addAddOn(
        addAddonUiModel = selectedAddonsSectionUiModel.addAddonUiModel,
        isEnabled = isEnabled,
        userIntent = userIntent,
    )
}
