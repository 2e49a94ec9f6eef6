/*
 * Tracking event for the beta programme screen. Each createAnalyticsEvent call builds a new GA4
 * event under Tribe.CONSUMER_CORE with a fixed screen name and event name, the tracked enum
 * value's action, and the box count given at construction.
 */
package com.zendemex.features.betaprogram.ui.analytics

import com.zendemex.features.betaprogram.ui.analytics.event.BetaPageTrackingEvent
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.withGa4

/**
 * The analytics event of [trackingEvent] for a customer who received [numberOfBoxesReceived] boxes.
 */
class BetaPageTrackingEventBuilder(
    private val trackingEvent: BetaPageTrackingEvent,
    private val numberOfBoxesReceived: Int,
) : TrackingEvent {

    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(SCREEN_NAME, EVENT_NAME).withGa4(Tribe.CONSUMER_CORE) {
            addParameter("event", EVENT_NAME)
            addParameter("event_category", "betaProgram")
            // For example, OPT_IN gives "optIn".
            addParameter("event_action", trackingEvent.action)
            // The label is always the literal "None".
            addParameter("event_label", "None")
            addParameter("boxes_received", numberOfBoxesReceived)
        }

    private companion object {
        const val SCREEN_NAME = "Beta Program"
        const val EVENT_NAME = "BetaProgram_Interaction"
    }
}
