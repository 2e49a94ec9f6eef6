/*
 * Holds two accessibility click labels, one for the expanded state and one for the collapsed
 * state. EMPTY leaves both blank.
 */
package com.zendemex.features.hellofriends.ui.model

data class ExpandableSectionAccessibilityUiModel(
    val expandedClickLabel: String,
    val collapsedClickLabel: String,
) {
    companion object {
        val EMPTY = ExpandableSectionAccessibilityUiModel(
            expandedClickLabel = "",
            collapsedClickLabel = "",
        )
    }
}
