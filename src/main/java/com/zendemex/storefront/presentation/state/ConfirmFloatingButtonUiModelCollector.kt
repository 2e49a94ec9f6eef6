/*
 * Contract for a suspending collector run against one given week.
 */
package com.zendemex.storefront.presentation.state

import com.zendemex.food.menu.api.WeekId

interface ConfirmFloatingButtonUiModelCollector {
    suspend fun collect(weekId: WeekId)
}
