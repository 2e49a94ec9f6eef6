/*
 * Holds a preselection flag, a week state and a private text for showing highlighted unselected
 * weeks; EMPTY gives a default that is not preselected and is in the Disabled state.
 */
package com.zendemex.core.highlightunselectedweeks.ui.model

import androidx.compose.runtime.Stable
import com.zendemex.core.highlightunselectedweeks.domain.model.HighlightUnSelectedWeekState

@Stable
data class HighlightUnSelectedWeeksUiModel(
    val isPreselected: Boolean,
    val state: HighlightUnSelectedWeekState,
    private val text: String,
) {
    companion object {
        val EMPTY = HighlightUnSelectedWeeksUiModel(
            isPreselected = false,
            state = HighlightUnSelectedWeekState.Disabled,
            text = ""
        )
    }
}
