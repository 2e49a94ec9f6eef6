/*
 * Pairs a preselection flag with the highlight state for unselected weeks.
 */
package com.zendemex.core.highlightunselectedweeks.domain.model

data class HighlightUnselectedWeeksInfo(
    val isPreselected: Boolean,
    val state: HighlightUnSelectedWeekState
) {
    companion object {
        /**
         * Default value: nothing preselected, highlighting Disabled.
         */
        val EMPTY = HighlightUnselectedWeeksInfo(
            isPreselected = false,
            state = HighlightUnSelectedWeekState.Disabled
        )
    }
}
