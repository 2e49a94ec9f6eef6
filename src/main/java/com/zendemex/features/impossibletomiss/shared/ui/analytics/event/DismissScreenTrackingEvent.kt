/*
 * Describes the dismissal of the check-in screens as one analytics event under the engagement
 * tribe. It keeps the entry point and week both joined in the label and as separate parameters.
 */
package com.zendemex.features.impossibletomiss.shared.ui.analytics.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

/** The impossible-to-miss screens were closed from the week [weekId], entered from [entryPoint]. */
data class DismissScreenTrackingEvent(
    private val entryPoint: String,
    private val weekId: String,
) : TrackingEvent {
    /**
     * The label joins the two values with a bar: entry point home and week w1 give home|w1.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent = AnalyticsEventBuilder(
        tribe = Tribe.ENGAGEMENT,
        screenName = "ImpossibleToMiss",
        event = "ReviewDelivery_impossibleDismiss",
        eventCategory = "reviewDelivery",
        eventAction = "impossibleScreen|dismiss",
        eventLabel = "$entryPoint|$weekId",
    ).addParameter("entry_point", entryPoint).addParameter("menu_week", weekId).build()
}
