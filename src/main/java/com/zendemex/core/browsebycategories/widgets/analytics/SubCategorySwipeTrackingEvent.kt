package com.zendemex.core.browsebycategories.widgets.analytics

import com.zendemex.food.analytics.Screen
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addHfWeek

/**
 * The customer swiped a row of subcategories on [screen] in the week [weekId].
 */
data class SubCategorySwipeTrackingEvent(
    private val weekId: String,
    private val screen: Screen,
) : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            tribe = Tribe.MENU,
            screenName = screen.label,
            event = "Browse_SubCategorySwipe",
            eventCategory = "browse",
            eventAction = "swipe",
            eventLabel = "sub_category",
        ).build().addHfWeek(weekId)
}
