/*
 * Bound under the SnowplowEventProcessor qualifier. Every track call creates a new AnalyticsEvent
 * from the event and asks HFAnalytics to deliver it to SnowplowTracker only.
 */
package com.zendemex.tracking.events.processor

import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.snowplow.SnowplowTracker
import com.zendemex.tracking.events.TrackingEvent
import javax.inject.Inject

/**
 * Routes each tracking event to [SnowplowTracker] through [HFAnalytics].
 */
class SnowplowTrackingEventProcessor @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) : TrackingEventProcessor {
    override fun track(event: TrackingEvent) {
        hfAnalytics.send(event.createAnalyticsEvent(), SnowplowTracker::class)
    }
}
