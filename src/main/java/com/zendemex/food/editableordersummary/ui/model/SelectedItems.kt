package com.zendemex.food.editableordersummary.ui.model

/**
 * A section's rows under their quantity header (for example "3 meals").
 */
data class SelectedItems(
    val header: String,
    val items: List<EditableOrderSummaryListEntryUiModel>
) {
    companion object {
        val EMPTY = SelectedItems("", emptyList())
    }
}
