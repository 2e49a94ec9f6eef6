/*
 * Builds the analytics event for a positive answer, with the same screen name and category as the
 * negative one and the entry point and week in both the label and the parameters.
 */
package com.zendemex.features.impossibletomiss.initialoptions.ui.analytics.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

/** The delivery of [weekId] went well. */
data class PositiveButtonClickedTrackingEvent(
    private val entryPoint: String,
    private val weekId: String,
) : TrackingEvent {
    /**
     * There is no issue field here, so entryPoint "card" and weekId "w1" give the label "card|w1".
     */
    override fun createAnalyticsEvent(): AnalyticsEvent = AnalyticsEventBuilder(
        tribe = Tribe.ENGAGEMENT,
        screenName = "ImpossibleToMiss",
        event = "ReviewDelivery_impossiblePositiveClick",
        eventCategory = "reviewDelivery",
        eventAction = "impossibleScreen|positive",
        eventLabel = "$entryPoint|$weekId",
    ).addParameter("entry_point", entryPoint).addParameter("menu_week", weekId).build()
}
