package com.zendemex.core.browsebycategories.widgets.sectionsHeader.model

/**
 * The header above the categories carousel of the editable menu; EMPTY shows none.
 */
data class SectionHeaderUiModel(
    val title: String,
) {
    companion object {
        val EMPTY = SectionHeaderUiModel("")
    }
}
