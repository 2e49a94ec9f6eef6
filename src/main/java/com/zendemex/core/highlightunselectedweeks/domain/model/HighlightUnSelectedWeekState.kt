/*
 * On/off highlight state: Enabled holds a private showBell flag, and Disabled holds nothing.
 */
package com.zendemex.core.highlightunselectedweeks.domain.model

sealed class HighlightUnSelectedWeekState {

    data class Enabled(private val showBell: Boolean) : HighlightUnSelectedWeekState()
    data object Disabled : HighlightUnSelectedWeekState()
}
