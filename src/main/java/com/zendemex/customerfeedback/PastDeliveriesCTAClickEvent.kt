/*
 * Builds the analytics event for a past-orders CTA tap on the home screen. The key check and the
 * event build run lazily inside a Single, so nothing happens until subscription. A wrong key type
 * reaches the subscriber as an error rather than being thrown at the call site.
 */
package com.zendemex.customerfeedback

import com.zendemex.customerfeedback.api.analytics.PastDeliveriesCTAClickEventKey
import com.zendemex.food.analytics.FoodInvalidAnalyticsException
import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.Screen.HOME
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe.CUSTOMER_ORDER_MANAGEMENT
import com.zendemex.tracking.events.AnalyticsEventBuilder

import io.reactivex.rxjava3.core.Single

internal class PastDeliveriesCTAClickEvent : FoodTrackingEvent<PastDeliveriesCTAClickEventKey> {
    override fun createAnalyticsEvent(key: FoodEventKey): Single<AnalyticsEvent> =
        Single.fromCallable {
            if (key !is PastDeliveriesCTAClickEventKey) {
                throw FoodInvalidAnalyticsException(
                    "Received $key but expected PastDeliveriesCTAClickEventKey"
                )
            }

            // The event carries the key's event name, a fixed category and action, and an empty
            // label.
            AnalyticsEventBuilder(
                tribe = CUSTOMER_ORDER_MANAGEMENT,
                screenName = HOME.label,
                event = key.eventName,
                eventCategory = PAST_ORDERS,
                eventAction = CTA_CLICK,
                eventLabel = ""
            ).build()
        }

    private companion object {
        const val PAST_ORDERS = "pastOrders"
        const val CTA_CLICK = "CTA|click"
    }
}
