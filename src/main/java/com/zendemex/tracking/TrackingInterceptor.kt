package com.zendemex.tracking

import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Sees every event a tracker handles: logs it (tag "Tracking") and keeps the last [MAX_EVENTS] for the
 * debug tools.
 */
@Singleton
class TrackingInterceptor @Inject constructor() {

    data class InterceptedEvent(val trackerName: String, val event: AnalyticsEvent)

    private val events = ArrayDeque<InterceptedEvent>()

    fun intercept(trackerName: String, event: AnalyticsEvent) {
        Timber.tag(TAG).d("%s <- %s %s", trackerName, event.eventName, event.parameters)
        synchronized(events) {
            events.addLast(InterceptedEvent(trackerName, event))
            while (events.size > MAX_EVENTS) events.removeFirst()
        }
    }

    fun interceptedEvents(): List<InterceptedEvent> = synchronized(events) { events.toList() }

    private companion object {
        const val TAG = "Tracking"
        const val MAX_EVENTS = 200
    }
}
