/*
 * Decides which scroll-tracking events a scroll position produces for a week's menu. For now the
 * only event is a menu-end event, added when the position is the list's last index.
 */
package com.zendemex.features.legacy.features.menu.editable.ui.mapper

import com.zendemex.domain.menu.model.base.EditableMenuItem
import com.zendemex.features.legacy.features.menu.editable.domain.model.MyMenuTrackingEvent.ScrolledTo
import com.zendemex.food.menu.api.WeekId
import javax.inject.Inject

class ScrollTrackingMapper @Inject constructor() {
    fun map(
        weekId: WeekId,
        scrollPosition: Int,
        editableMenuItemList: List<EditableMenuItem>,
    ): List<ScrolledTo> {
        // The events are collected into a list, so new event kinds can be added next to the
        // menu-end check.
        return buildList {
            getMenuEnd(weekId, scrollPosition, editableMenuItemList)?.let(::add)
        }
    }

    private fun getMenuEnd(
        weekId: WeekId,
        scrollPosition: Int,
        editableMenuItemList: List<EditableMenuItem>,
    ): ScrolledTo.MenuEnd? {
        // With 10 items, `lastIndex` is 9: position 9 gives `MenuEnd(weekId)`, and position 8
        // gives null, which `map` turns into an empty list.
        return if (scrollPosition == editableMenuItemList.lastIndex) {
            ScrolledTo.MenuEnd(weekId)
        } else {
            null
        }
    }
}
