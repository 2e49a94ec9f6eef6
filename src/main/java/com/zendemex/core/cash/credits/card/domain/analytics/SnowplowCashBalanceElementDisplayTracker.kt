/*
 * Sends a Snowplow display event for the cash credit balance element each time the tracker is
 * invoked. invoke passes the result of buildEvent to the injected processor. buildEvent takes the
 * schema and payload from a TopUpTopUpBalanceElementDisplay and adds the fixed context from
 * buildEventContextEntity and fixed event specifications. It then wraps the built
 * SnowplowAnalyticsEvent in SnowplowBalanceElementEvent so the processor can accept it as a
 * TrackingEvent. No state is kept between calls, and every call builds a fresh event.
 */
package com.zendemex.core.cash.credits.card.domain.analytics

import com.zendemex.core.cash.credits.card.domain.analytics.snowplow.TopUpTopUpBalanceElementDisplay
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.events.SnowplowAnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.events.builder.SnowplowEventBuilder
import com.zendemex.tracking.events.processor.SnowplowEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.model.EventContextEntity
import com.zendemex.tracking.model.EventSpecificationsEntity

class SnowplowCashBalanceElementDisplayTracker(
    @SnowplowEventProcessor private val trackingEventProcessor: TrackingEventProcessor
) {

    operator fun invoke() {
        trackingEventProcessor.track(buildEvent())
    }

    private fun buildEvent(): SnowplowBalanceElementEvent {
        val display = TopUpTopUpBalanceElementDisplay(false, false)
        // The payload is converted to an array and spread into the builder's vararg parameters.
        return SnowplowBalanceElementEvent(
            event = SnowplowEventBuilder(
                schema = display.schema,
                eventContextEntity = buildEventContextEntity(),
                parameters = *display.payload.toList().toTypedArray()
            ).apply {
                // apply runs on the builder before build(), so these specifications become part of
                // the built event.
                withEventSpecificationsEntity(
                    EventSpecificationsEntity(
                        id = "aa7270ff-3925-47d5-af9e-f74cb381f57c",
                        name = "Top Up Top Up Balance Element Display",
                        dataProductId = "bb9eae04-7b41-4c80-9f7f-0ff84a028ad8",
                        dataProductName = "Growth",
                        dataProductDomain = "Growth"
                    )
                )
            }.build()
        )
    }

    /**
     * Starts from EMPTY, so any field not set here keeps EMPTY's value.
     */
    private fun buildEventContextEntity(): EventContextEntity = EventContextEntity.EMPTY.copy(
        priority = "important - P1",
        actionType = "show",
        action = "TopUp_TopUpBalanceElementDisplay",
        screenName = "Payments",
        legacyEvent = "Screen display",
        uiElementName = "CashCredit Balance",
        subflow = "cash_credit_balance_element_show"
    )

    data class SnowplowBalanceElementEvent(
        private val event: SnowplowAnalyticsEvent
    ) : TrackingEvent {
        // Returns the same prebuilt event on every call and rebuilds nothing.
        override fun createAnalyticsEvent(): AnalyticsEvent = event
    }
}
