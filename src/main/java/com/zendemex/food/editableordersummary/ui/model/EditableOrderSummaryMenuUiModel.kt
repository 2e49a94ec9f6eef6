package com.zendemex.food.editableordersummary.ui.model

/**
 * What the order summary lists for the week: the empty-box section, the meals, the add-ons (null while hidden) and
 * the carousel of add-ons not selected yet.
 */
data class EditableOrderSummaryMenuUiModel(
    val emptyBoxSection: EmptyBoxSectionUiModel?,
    val selectedMealsSectionUiModel: SelectedMealsSectionUiModel,
    val selectedAddonsSectionUiModel: SelectedAddonsSectionUiModel?,
    val addonUnSelectedItems: AddonUnSelectedItems
) {
    companion object {
        val EMPTY = EditableOrderSummaryMenuUiModel(
            emptyBoxSection = null,
            selectedMealsSectionUiModel = SelectedMealsSectionUiModel.EMPTY,
            selectedAddonsSectionUiModel = null,
            addonUnSelectedItems = AddonUnSelectedItems.None
        )
    }
}
