package com.zendemex.food.saveselection.domain.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.events.builder.SnowplowEventBuilder

/**
 * The "food item saved" Snowplow event, built from its builder when sent.
 */
internal class TrackFoodSavedEvent(
    private val builder: SnowplowEventBuilder
) : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent = builder.build()
}
