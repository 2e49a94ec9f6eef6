/*
 * A sealed set of menu tracking events: loading started, loaded, failed, and scrolled to the menu
 * end for a given week.
 */
package com.zendemex.features.legacy.features.menu.editable.domain.model

import com.zendemex.food.menu.api.WeekId

sealed class MyMenuTrackingEvent {
    data object MenuLoadStarted : MyMenuTrackingEvent()
    data object MenuLoaded : MyMenuTrackingEvent()
    /**
     * This weekId is private, so MenuEnd declares its own public copy.
     */
    sealed class ScrolledTo(private val weekId: WeekId) : MyMenuTrackingEvent() {
        data class MenuEnd(val weekId: WeekId) : ScrolledTo(weekId)
    }

    data object ErrorLoadingMenu : MyMenuTrackingEvent()
}
