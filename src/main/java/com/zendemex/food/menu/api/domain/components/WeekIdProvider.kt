package com.zendemex.food.menu.api.domain.components

import com.zendemex.food.menu.api.WeekId

/**
 * The week the current screen shows (screens implement it; their components read it when they run).
 */
interface WeekIdProvider {
    fun weekId(): WeekId
}
