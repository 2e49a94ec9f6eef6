/*
 * Builds one GA4 event of the consumer-core tribe for the data-tracking choice and sends it to the
 * Firebase tracker alone.
 */
package com.zendemex.tracking

import com.zendemex.tracking.firebase.FirebaseTracker
import javax.inject.Inject

/**
 * Reports the user's data-tracking choice. Opt-out is sent before the optional trackers stop, so it
 * still reaches Firebase.
 */
class DataTrackingTrackingHelper @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) {
    fun sendDataTrackingOptIn() = send(EVENT_OPT_IN, "optIn")

    fun sendDataTrackingOptOut() = send(EVENT_OPT_OUT, "optOut")

    private fun send(eventName: String, action: String) {
        // The screen name is fixed; withGa4 adds the tribe and the ga4 flag before the block adds
        // the GTM-style parameters.
        val event = AnalyticsEvent(SCREEN_NAME, eventName).withGa4(Tribe.CONSUMER_CORE) {
            // The event name is repeated as the "event" parameter.
            addParameter("event", eventName)
            addParameter("event_category", "dataTracking")
            addParameter("event_action", action)
            addParameter("event_label", "None")
        }
        hfAnalytics.send(event, FirebaseTracker::class)
    }

    private companion object {
        const val SCREEN_NAME = "Data Tracking"
        const val EVENT_OPT_IN = "DataTracking_OptIn"
        const val EVENT_OPT_OUT = "DataTracking_OptOut"
    }
}
