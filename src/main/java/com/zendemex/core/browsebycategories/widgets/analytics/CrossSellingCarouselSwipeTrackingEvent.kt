package com.zendemex.core.browsebycategories.widgets.analytics

import com.zendemex.food.analytics.Screen
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addHfWeek

/**
 * The customer swiped the cross-selling carousel of a category (and subcategory) on [screen] in the week [weekId].
 */
data class CrossSellingCarouselSwipeTrackingEvent(
    private val weekId: String,
    private val categoryId: String,
    private val subCategoryId: String,
    private val screen: Screen,
) : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            tribe = Tribe.MENU,
            screenName = screen.label,
            event = "Browse_CrossSellingCarouselSwipe",
            eventCategory = "browse",
            eventAction = "swipe",
            eventLabel = "$categoryId|$subCategoryId",
        )
            .addParameter("category_id", categoryId)
            .addParameter("subcategory_id", subCategoryId)
            .build()
            .addHfWeek(weekId)
}
