package com.zendemex.core.browsebycategories.widgets.analytics

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseClickActionInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addHfWeek

/**
 * The customer opened a parent category's page (the clicked category and its position in [browseClickActionInfo]).
 */
data class ParentCategoryPageTrackingClickEvent(
    private val weekId: WeekId,
    private val browseClickActionInfo: BrowseClickActionInfo,
) : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent = with(browseClickActionInfo) {
        AnalyticsEventBuilder(
            tribe = Tribe.MENU,
            screenName = "storefront",
            event = "Browse_ParentCategoryClick",
            eventCategory = "browse",
            eventAction = "click",
            eventLabel = "$categoryLabel|$position",
        )
            .addParameter("category_id", categoryId)
            .addParameter("subscription_preset", subscriptionPreset)
            .addParameter("subscription_id", weekId.subscriptionId)
            .build()
            .addHfWeek(weekId.id)
    }
}
