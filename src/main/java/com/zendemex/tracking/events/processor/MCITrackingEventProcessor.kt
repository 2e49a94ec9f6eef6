/*
 * Bound under the MCIEventProcessor qualifier. Each track call builds the AnalyticsEvent once and
 * sends it through HFAnalytics to MCIEventsTracker alone.
 */
package com.zendemex.tracking.events.processor

import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.mci.MCIEventsTracker
import com.zendemex.tracking.events.TrackingEvent
import javax.inject.Inject

/**
 * Routes each tracking event to [MCIEventsTracker] through [HFAnalytics].
 */
class MCITrackingEventProcessor @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) : TrackingEventProcessor {
    override fun track(event: TrackingEvent) {
        hfAnalytics.send(event.createAnalyticsEvent(), MCIEventsTracker::class)
    }
}
