package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.scroll

/**
 * How far the menu of the week on screen was scrolled: the last completely visible position
 * ([position], -1 before any) and which milestones were already tracked.
 */
data class MenuScrollTrackingState(
    val position: Int,
    val allMealsShown: Boolean,
    val firstAddonShown: Boolean,
    val fullMenuShown: Boolean,
) {
    val lastCompletelyVisibleItem: Int get() = position

    companion object {
        val INITIAL_STATE = MenuScrollTrackingState(
            position = -1,
            allMealsShown = false,
            firstAddonShown = false,
            fullMenuShown = false,
        )
    }
}
