package com.zendemex.core.browsebycategories.widgets.analytics

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseClickActionInfo
import com.zendemex.food.analytics.Screen
import com.zendemex.food.menu.api.WeekId
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addHfWeek

/**
 * The customer opened a subcategory (of the category in [browseClickActionInfo]) on [screen].
 */
data class SubCategoryPageTrackingClickEvent(
    private val weekId: WeekId,
    private val browseClickActionInfo: BrowseClickActionInfo,
    private val screen: Screen,
) : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent = with(browseClickActionInfo) {
        AnalyticsEventBuilder(
            tribe = Tribe.MENU,
            screenName = screen.label,
            event = "Browse_SubCategoryClick",
            eventCategory = "browse",
            eventAction = "click",
            eventLabel = "$categoryLabel|$subcategoryLabel|$parentPosition|$position",
        )
            .addParameter("category_id", categoryId)
            .addParameter("subcategory_id", subcategoryId)
            .addParameter("subscription_preset", subscriptionPreset)
            .addParameter("subscription_id", weekId.subscriptionId)
            .build()
            .addHfWeek(weekId.id)
    }
}
