package com.zendemex.core.food.skippedstore.api.ui.analytics.event

import com.zendemex.food.analytics.Screen
import com.zendemex.tracking.AnalyticsEvent

/** The customer unskipped a week from the store, while browsing [categoryId] (and [subcategoryId], if one). */
class SkippedStoreUnskipTrackingEvent(
    subscriptionId: String,
    weekId: String,
    screen: Screen,
    private val categoryId: String,
    private val subcategoryId: String?,
) : SkippedStoreTrackingEvent<Screen>("SkippedStore_Unskip", subscriptionId, weekId, screen, Screen::label) {
    override fun createAnalyticsEvent(): AnalyticsEvent =
        super.createAnalyticsEvent()
            .addParameter("category", categoryId)
            .addParameter("subcategory", subcategoryId)
}
