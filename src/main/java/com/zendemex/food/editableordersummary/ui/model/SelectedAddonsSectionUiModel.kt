package com.zendemex.food.editableordersummary.ui.model

import com.zendemex.menu.floatingcta.ui.model.EditableOrderSummaryCallToActionUiModel

/**
 * The add-ons section: one-time add-ons, add-ons paired with meals (modular) and the "add add-ons" row.
 */
data class SelectedAddonsSectionUiModel(
    val selectedOneTimeAddons: SelectedItems,
    val selectedModularAddons: List<EditableOrderSummaryListEntryUiModel>,
    val addAddonUiModel: EditableOrderSummaryCallToActionUiModel?
)
