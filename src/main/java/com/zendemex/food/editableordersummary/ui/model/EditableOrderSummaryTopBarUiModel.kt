package com.zendemex.food.editableordersummary.ui.model

/**
 * The order summary's top bar: the badge with the selected count, the order's total, title and delivery date, and
 * the back arrow's texts. Hidden until the week's data arrives.
 */
data class EditableOrderSummaryTopBarUiModel(
    val selectedItemsBadgeUiModel: SelectedItemsBadgeUiModel,
    val totalPrice: String,
    val yourOrderTitle: String,
    val date: String,
    val backArrowLabel: String,
    val backArrowAccessibilityLabel: String,
    val visible: Boolean
) {
    companion object {
        val EMPTY = EditableOrderSummaryTopBarUiModel(SelectedItemsBadgeUiModel.EMPTY, "", "", "", "", "", false)
    }
}
