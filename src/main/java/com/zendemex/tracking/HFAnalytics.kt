package com.zendemex.tracking

import kotlin.reflect.KClass

/**
 * The app's one analytics entry: trackers are registered once at start, and each event goes to the
 * trackers named in [send]. Prioritized trackers always receive events; the other trackers only while
 * the user's consent allows ([setOptionalTrackersEnabled]).
 */
interface HFAnalytics {
    fun register(
        debug: Boolean,
        trackingInterceptor: TrackingInterceptor,
        prioritizedTrackers: List<AnalyticsTracker>,
        otherTrackers: List<AnalyticsTracker>,
    )

    fun send(event: AnalyticsEvent, vararg trackerIds: KClass<out AnalyticsTracker>)

    fun setOptionalTrackersEnabled(enabled: Boolean)
}
