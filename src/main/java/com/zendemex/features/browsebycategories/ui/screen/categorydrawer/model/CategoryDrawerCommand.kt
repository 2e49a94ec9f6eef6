package com.zendemex.features.browsebycategories.ui.screen.categorydrawer.model

import com.zendemex.core.browsebycategories.widgets.analytics.BrowseByCategoriesTrackingEvent
import com.zendemex.food.menu.api.WeekId

sealed class CategoryDrawerCommand {
    /** Loads the categories of [weekId] for the drawer. */
    data class LoadInitialData(val weekId: WeekId) : CategoryDrawerCommand()

    /** Sends [event] to analytics. */
    data class AnalyticsCommand(val event: BrowseByCategoriesTrackingEvent) : CategoryDrawerCommand()
}
