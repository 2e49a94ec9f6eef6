/*
 * An analytics event for the cook meals button of a week's order card. It carries the week and the
 * delivery status.
 */
package com.zendemex.homedeliveries.api.ui.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

/**
 * The "cook meals" button of a week's order card was clicked.
 */
data class WeekOrderCookMealsEvent(
    private val weekId: String,
    private val deliveryStatus: String,
    private val screenName: String,
) : TrackingEvent {

    /**
     * Shared by every instance; changing them changes how analytics groups this event.
     */
    companion object {
        private const val EVENT_NAME = "Landing_OrderCardCookMeals"
        private const val FEATURE = "weeklyOrderCard"
    }

    /**
     * eventAction joins the parts with pipes, so a status of paused gives
     * weeklyOrderCard|cookMeals|paused. The week id goes both in the label and in the hf_week
     * parameter.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            tribe = Tribe.ORDER_MANAGEMENT,
            screenName = screenName,
            event = EVENT_NAME,
            eventCategory = FEATURE,
            eventAction = "$FEATURE|cookMeals|$deliveryStatus",
            eventLabel = weekId
        ).addParameter("hf_week", weekId).build()
}
