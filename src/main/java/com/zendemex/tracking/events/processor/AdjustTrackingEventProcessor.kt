/*
 * Bound under the AdjustEventProcessor qualifier. Each track call builds the event's
 * AnalyticsEvent once and hands it to HFAnalytics, addressed to the AdjustTracker class alone.
 */
package com.zendemex.tracking.events.processor

import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.adjust.AdjustTracker
import com.zendemex.tracking.events.TrackingEvent
import javax.inject.Inject

/**
 * Routes each tracking event to [AdjustTracker] through [HFAnalytics].
 */
class AdjustTrackingEventProcessor @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) : TrackingEventProcessor {
    override fun track(event: TrackingEvent) {
        hfAnalytics.send(event.createAnalyticsEvent(), AdjustTracker::class)
    }
}
