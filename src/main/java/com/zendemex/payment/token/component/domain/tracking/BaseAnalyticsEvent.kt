/*
 * Builds an AnalyticsEvent for the native payment screens, with tribe fixed to PAYMENTS and
 * category fixed to the native screen. Subclasses pass the event name, action, label and screen
 * name, and optionally a token id, through the constructor.
 */
package com.zendemex.payment.token.component.domain.tracking

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

/**
 * Base tracking event for the native payments screens; the token id parameter is only
 * added when it is not empty.
 */
internal abstract class BaseAnalyticsEvent(
    private val eventName: String,
    private val eventAction: String,
    private val eventLabel: String,
    private val screenName: String,
    private val paymentTokenId: String = ""
) : TrackingEvent {
    /**
     * Each call builds a fresh event. The token parameter is added inside apply, so it is already
     * on the builder when build() runs.
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(
            tribe = Tribe.PAYMENTS,
            screenName = screenName,
            event = eventName,
            eventCategory = "Payments_NativeScreen",
            eventAction = eventAction,
            eventLabel = eventLabel
        ).apply {
            if (paymentTokenId.isNotEmpty()) {
                addParameter("payment_token_id", paymentTokenId)
            }
        }.build()
}
