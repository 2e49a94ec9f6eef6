/*
 * Receives each requested BottomBarVisibility change as one call.
 */
package com.zendemex.core.food.store.api.ui

interface BottomBarVisibilityUpdater {
    fun updateVisibility(visibility: BottomBarVisibility)
}
