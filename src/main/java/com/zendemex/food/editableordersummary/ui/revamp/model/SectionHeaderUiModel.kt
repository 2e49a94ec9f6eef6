/*
 * Pairs a section title with a badge text, both plain strings, and is embedded in ToolbarUiModel.
 */
package com.zendemex.food.editableordersummary.ui.revamp.model

data class SectionHeaderUiModel(
    val title: String,
    val badgeValue: String
)
