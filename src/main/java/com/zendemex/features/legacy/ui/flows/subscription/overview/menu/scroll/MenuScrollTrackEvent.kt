package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.scroll

/**
 * A milestone of scrolling through a week's menu, tracked once per visit.
 */
enum class MenuScrollTrackEvent {
    /** The last meal (not add-on) came on screen. */
    ALL_MEALS_SHOWN,

    /** The first add-on came on screen. */
    FIRST_ADDON_SHOWN,

    /** The last item of the menu came on screen. */
    FULL_MENU_SHOWN,
}
