package com.zendemex.food.editableordersummary.ui.model

/** The order summary badge of a delivery's actions: hidden, or the week's cart badge. */
sealed class EditableOrderSummaryBadgeUiModel {
    object Hidden : EditableOrderSummaryBadgeUiModel()
    data class Visible(val selectedItemsBadgeUiModel: SelectedItemsBadgeUiModel) : EditableOrderSummaryBadgeUiModel()
}
