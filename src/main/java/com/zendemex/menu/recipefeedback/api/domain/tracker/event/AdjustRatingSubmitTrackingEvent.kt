package com.zendemex.menu.recipefeedback.api.domain.tracker.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent

/**
 * A rating with its comment was submitted; sent to Adjust under the event [token].
 */
class AdjustRatingSubmitTrackingEvent(
    private val screenName: String,
    private val token: String,
) : TrackingEvent {

    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEvent(screenName, token, "Recipe Rating Submit")
}
