/*
 * Contract for a suspending collector that runs against one given week.
 */
package com.zendemex.storefront.presentation.state

import com.zendemex.food.menu.api.WeekId

interface AutoSaveUpdatesCollector {
    suspend fun collect(weekId: WeekId)
}
