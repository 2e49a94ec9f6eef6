/*
 * Shared behaviour for holiday shift tracking events: callers add parameters to the implementing
 * class's builder, and createAnalyticsEvent then builds from it, so parameters must be added
 * first.
 */
package com.zendemex.features.holidayshift.domain.events

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

interface HolidayShiftEvent : TrackingEvent {
    val analyticsEventBuilder: AnalyticsEventBuilder

    fun addParameters(parameters: Map<String, String>) {
        analyticsEventBuilder.addParameters(parameters)
    }

    override fun createAnalyticsEvent(): AnalyticsEvent {
        return analyticsEventBuilder.build()
    }
}
