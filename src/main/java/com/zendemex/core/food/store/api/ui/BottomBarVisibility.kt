/*
 * Lists the two bottom bar states used by its observable and updater interfaces.
 */
package com.zendemex.core.food.store.api.ui

enum class BottomBarVisibility {
    VISIBLE,
    HIDDEN
}
