package com.zendemex.features.legacy.features.menu.editable.ui.model

internal sealed interface MenuScrollState {
    /**
     * Records the last visible position once scrolling has stopped.
     */
    data class Stopped(val lastVisiblePosition: Int) : MenuScrollState
}
