package com.zendemex.tracking.events

import com.zendemex.tracking.AnalyticsEvent

/**
 * Something worth tracking; it builds the [AnalyticsEvent] a [processor.TrackingEventProcessor]
 * sends.
 */
interface TrackingEvent {
    fun createAnalyticsEvent(): AnalyticsEvent
}
