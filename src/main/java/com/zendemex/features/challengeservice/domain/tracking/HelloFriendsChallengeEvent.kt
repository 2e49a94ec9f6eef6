package com.zendemex.features.challengeservice.domain.tracking

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

/**
 * Events of the referral challenge card on the referral hub, in the referral events' category.
 */
sealed class HelloFriendsChallengeEvent(
    private val event: String,
    private val eventAction: String,
    private val eventLabel: String,
    private val extras: Map<String, Any>,
) : TrackingEvent {

    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(Tribe.CUSTOMER_BENEFITS, "RAF", event, "RAF", eventAction, eventLabel)
            .addParameter("isNative", "true")
            .addParameters(extras)
            .build()
}
