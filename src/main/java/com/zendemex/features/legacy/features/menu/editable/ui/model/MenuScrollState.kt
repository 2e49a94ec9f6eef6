/*
 * Scroll state of the menu, where the stopped case records the last visible position.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.model

sealed interface MenuScrollState {
    data class Stopped(val lastVisiblePosition: Int) : MenuScrollState
}
