/*
 * Groups a section header's icon value, title and accessibility model.
 */
package com.zendemex.features.hellofriends.ui.model

data class OptimizedHistorySectionHeaderUiModel(
    val icon: Int,
    val title: String,
    val accessibility: ExpandableSectionAccessibilityUiModel
) {
    companion object {
        /**
         * Blank default: zero icon, empty title, and the accessibility model's own EMPTY.
         */
        val EMPTY = OptimizedHistorySectionHeaderUiModel(
            icon = 0,
            title = "",
            accessibility = ExpandableSectionAccessibilityUiModel.EMPTY
        )
    }
}
