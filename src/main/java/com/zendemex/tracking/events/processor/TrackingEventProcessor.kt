package com.zendemex.tracking.events.processor

import com.zendemex.tracking.events.TrackingEvent

/**
 * Sends tracking events to one destination; the qualifier of the injected instance
 * ([FirebaseEventProcessor], [SnowplowEventProcessor]...) names it.
 */
interface TrackingEventProcessor {
    fun track(event: TrackingEvent)
}
