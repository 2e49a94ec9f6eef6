/*
 * Passes a selected week id to one screen: setWeekId emits a SelectedWeek into a shared flow, and
 * getWeekId returns that flow filtered by screen name.
 */
package com.zendemex.weekly.nav.bar.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter

public class WeeklyNavDrawerWeekIdViewModel {

    /**
     * With no replay, a collector only sees weeks emitted after it starts collecting.
     */
    private val _weekId = MutableSharedFlow<SelectedWeek>()

    public suspend fun setWeekId(weekId: String, screen: String) {
        _weekId.emit(SelectedWeek(weekId, screen))
    }

    public fun getWeekId(screenName: String): Flow<SelectedWeek> {
        return _weekId.filter { it.screen == screenName }
    }

    public data class SelectedWeek(public val weekId: String, public val screen: String)
}
