package com.zendemex.domain.reactivation.tracking.snowplow.models

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.SnowplowAnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent

/**
 * A built reactivation Snowplow event, as the Snowplow processor tracks it.
 */
class SnowplowReactivationEvent(private val event: SnowplowAnalyticsEvent) : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent = event
}
