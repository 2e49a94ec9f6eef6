package com.zendemex.features.onboarding.tracking

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

/**
 * An event of the native onboarding screen. [eventLabel] names what the user acted on, e.g. the
 * page number or the discount answer.
 */
data class OnboardingTrackingEvent(
    val eventName: String,
    val eventAction: String,
    val eventLabel: String,
) : TrackingEvent {

    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            Tribe.CONVERSIONS,
            SCREEN_NAME,
            eventName,
            EVENT_CATEGORY,
            eventAction,
            eventLabel,
        ).build()

    companion object {
        const val SCREEN_NAME = "Onboarding"
        private const val EVENT_CATEGORY = "onboarding"
    }
}
