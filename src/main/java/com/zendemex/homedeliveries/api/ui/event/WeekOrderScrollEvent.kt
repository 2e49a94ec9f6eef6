/*
 * Reports an order card being displayed. It sends the week status, week id and cut-off details in
 * a pipe-joined label and again as individual parameters.
 */
package com.zendemex.homedeliveries.api.ui.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

data class WeekOrderScrollEvent(
    private val weekId: String,
    private val weekStatus: String,
    private val cutOffStatus: String,
    private val cutOffDate: String,
    private val mealChoice: Boolean?,
    private val screenName: String,
) : TrackingEvent {
    /**
     * DISPLAY serves as both the category and the action prefix.
     */
    companion object {
        private const val DISPLAY = "weeklyOrderCard"
        private const val EVENT_DOMAIN = "Landing"
        private const val EVENT_FEATURE = "OrderCard"
    }

    override fun createAnalyticsEvent(): AnalyticsEvent {
        // The label puts the status first: weekStatus "active", weekId "W10", cutOffStatus "open"
        // and cutOffDate "X" give "active|W10|open|X". A null mealChoice is sent as "N/A";
        // otherwise the Boolean itself is passed.
        return AnalyticsEventBuilder(
            tribe = Tribe.ORDER_MANAGEMENT,
            screenName = screenName,
            event = "${EVENT_DOMAIN}_${EVENT_FEATURE}Display",
            eventCategory = DISPLAY,
            eventAction = "$DISPLAY|display",
            eventLabel = "$weekStatus|$weekId|$cutOffStatus|$cutOffDate"
        )
            .addParameter("hf_week", this.weekId)
            .addParameter("week_status", weekStatus)
            .addParameter("cut_off", cutOffStatus)
            .addParameter("personal_cutoff_date", cutOffDate)
            .addParameter("meal_choice", mealChoice ?: "N/A")
            .build()
    }
}
