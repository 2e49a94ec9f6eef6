/*
 * Builds one Unpause_UltimateAvailableSlots engagement event from a week id, the original delivery
 * date and day, and the days left until cutoff.
 */
package com.zendemex.single.week.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addHfWeek

/**
 * The three strings go into both the label and the parameters, while the Int is sent only as a
 * parameter.
 */
data class UltimateUnpauseClickedEvent(
    private val weekId: String,
    private val originalDeliveryDate: String,
    private val originalDeliveryDay: String,
    private val daysUntilCutOff: Int
) : TrackingEvent {

    /**
     * The label joins just the three string fields with "|". daysUntilCutOff is turned to text by
     * the string template, so 3 becomes "3" and -1 becomes "-1".
     */
    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEventBuilder(
            tribe = Tribe.ENGAGEMENT,
            screenName = "My Deliveries",
            event = "Unpause_UltimateAvailableSlots",
            eventCategory = "ultimateUnpause",
            eventAction = "availableSlots",
            eventLabel = "$weekId|$originalDeliveryDate|$originalDeliveryDay"
        )
            .addParameter("hf_week", weekId)
            .addParameters(
                "old_delivery_date" to originalDeliveryDate,
                "old_delivery_day" to originalDeliveryDay,
                "days_until_cutoff" to "$daysUntilCutOff"
            )
            .build()
    }
}
