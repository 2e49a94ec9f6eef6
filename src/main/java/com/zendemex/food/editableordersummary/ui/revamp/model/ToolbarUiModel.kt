/*
 * Combines a section header with a subtitle string into one toolbar state emitted by
 * ToolbarUiModelProvider.
 */
package com.zendemex.food.editableordersummary.ui.revamp.model

data class ToolbarUiModel(
    val sectionHeaderUiModel: SectionHeaderUiModel,
    val subtitle: String
)
