package com.zendemex.core.browsebycategories.widgets.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addHfWeek

/**
 * The customer swiped the carousel of parent categories in the week [weekId].
 */
data class ParentCategorySwipeTrackingEvent(
    private val weekId: String,
) : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            tribe = Tribe.MENU,
            screenName = "storefront",
            event = "Browse_ParentCategorySwipe",
            eventCategory = "browse",
            eventAction = "swipe",
            eventLabel = "parent_category",
        ).build().addHfWeek(weekId)
}
