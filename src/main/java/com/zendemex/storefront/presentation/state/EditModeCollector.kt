/*
 * Contract for collecting edit mode state for a given week.
 */
package com.zendemex.storefront.presentation.state

import com.zendemex.food.menu.api.WeekId

interface EditModeCollector {
    suspend fun collect(weekId: WeekId)
}
