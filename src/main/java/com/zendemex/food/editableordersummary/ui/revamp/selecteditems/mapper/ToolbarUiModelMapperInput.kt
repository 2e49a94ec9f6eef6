/*
 * Holds the toolbar badge text and the raw cut-off date to be formatted.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems.mapper

data class ToolbarUiModelMapperInput(
    val selectedItems: String,
    val cutOffDate: String,
)
