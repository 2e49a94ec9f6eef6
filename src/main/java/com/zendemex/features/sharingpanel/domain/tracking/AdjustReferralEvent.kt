package com.zendemex.features.sharingpanel.domain.tracking

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.adjust.AdjustEventTokens
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.events.processor.AdjustEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import javax.inject.Inject

/**
 * Reports a referral invite to Adjust: [setEventName] picks the Adjust event ("adjust_" key of
 * [AdjustEventTokens]), [track] sends it with that event's token. A name without a token sends
 * nothing.
 */
class AdjustReferralEvent @Inject constructor(
    @AdjustEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val adjustEventTokens: AdjustEventTokens,
) {
    private var eventName: String = ""

    fun setEventName(eventName: String) {
        this.eventName = eventName
    }

    fun track() {
        val token = adjustEventTokens.tokens[eventName] ?: return
        trackingEventProcessor.track(AdjustTokenEvent(eventName, token))
    }

    /**
     * An Adjust event carries its token as the action.
     */
    private data class AdjustTokenEvent(val eventName: String, val token: String) : TrackingEvent {
        override fun createAnalyticsEvent(): AnalyticsEvent =
            AnalyticsEventBuilder(Tribe.CUSTOMER_BENEFITS, "RAF", eventName, "RAF", token, "").build()
    }
}
