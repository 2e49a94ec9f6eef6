package com.zendemex.food.editableordersummary.ui.revamp.model

/**
 * The toolbar reuses the section header's title and badge, plus a subtitle.
 */
internal data class ToolbarUiModel(
    val sectionHeaderUiModel: SectionHeaderUiModel,
    val subtitle: String
)
