/*
 * Bound under the StatsigEventProcessor qualifier. Each track call builds the AnalyticsEvent once
 * and sends it through HFAnalytics to StatsigTracker alone.
 */
package com.zendemex.tracking.events.processor

import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.statsig.StatsigTracker
import com.zendemex.tracking.events.TrackingEvent
import javax.inject.Inject

/**
 * Routes each tracking event to [StatsigTracker] through [HFAnalytics].
 */
class StatsigTrackingEventProcessor @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) : TrackingEventProcessor {
    override fun track(event: TrackingEvent) {
        hfAnalytics.send(event.createAnalyticsEvent(), StatsigTracker::class)
    }
}
