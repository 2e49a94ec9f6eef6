package com.zendemex.design.component.selectionbar

/**
 * Test tags of a selection bar's parts.
 */
data class SelectionBarTestTags(
    val componentTestTag: String = "TAG_SELECTION_BAR_COMPONENT",
    val titleTestTag: String = "TAG_SELECTION_BAR_TITLE",
    val subtitleTestTag: String = "TAG_SELECTION_BAR_SUBTITLE",
    val decreaseButtonTestTag: String = "TAG_SELECTION_BAR_DECREASE_BUTTON",
    val increaseButtonTestTag: String = "TAG_SELECTION_BAR_INCREASE_BUTTON",
    val decreaseIconTestTag: String = "TAG_SELECTION_BAR_DECREASE_ICON",
    val increaseIconTestTag: String = "TAG_SELECTION_BAR_INCREASE_ICON",
)
