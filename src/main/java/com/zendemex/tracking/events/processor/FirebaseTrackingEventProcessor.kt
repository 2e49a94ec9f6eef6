/*
 * Bound under the FirebaseEventProcessor qualifier. Every track call creates a new AnalyticsEvent
 * from the event and asks HFAnalytics to deliver it to FirebaseTracker only.
 */
package com.zendemex.tracking.events.processor

import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.events.TrackingEvent
import javax.inject.Inject

/**
 * Routes each tracking event to [FirebaseTracker] through [HFAnalytics].
 */
class FirebaseTrackingEventProcessor @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) : TrackingEventProcessor {
    override fun track(event: TrackingEvent) {
        hfAnalytics.send(event.createAnalyticsEvent(), FirebaseTracker::class)
    }
}
