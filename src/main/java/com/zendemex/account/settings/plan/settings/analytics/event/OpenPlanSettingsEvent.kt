/*
 * Builds the analytics event for opening plan settings: the screen name as passed, a fixed event
 * name, and GA4 parameters under Tribe.WAC.
 */
package com.zendemex.account.settings.plan.settings.analytics.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.withGa4

/**
 * The plan settings were opened from [screenName].
 */
data class OpenPlanSettingsEvent(private val screenName: String) : TrackingEvent {

    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(screenName, EVENT_NAME).withGa4(Tribe.WAC) {
            // The event name is repeated as the "event" parameter, and the label is the literal
            // "None".
            addParameter("event", EVENT_NAME)
            addParameter("event_category", "accountSettings")
            addParameter("event_action", "openPlanSettings")
            addParameter("event_label", "None")
        }

    private companion object {
        const val EVENT_NAME = "Settings_OpenPlanSettings"
    }
}
