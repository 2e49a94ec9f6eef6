/*
 * Declares a per-week tracker of selection changes, exposing a changed flag and collect and
 * dispose calls.
 */
package com.zendemex.food.autosave.api.domain.components

import com.zendemex.food.menu.api.WeekId

interface SelectionChangesProvider {
    val hasChanges: Boolean
    fun collect(weekId: WeekId)
    fun dispose()
}
