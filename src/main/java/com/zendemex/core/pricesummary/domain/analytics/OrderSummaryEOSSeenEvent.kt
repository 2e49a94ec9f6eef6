/*
 * Turns an OrderSummaryEOSSeenKey into an "Order Summary" screen event with GA4 parameters under
 * the customer order management tribe. It checks the key type first, builds the event and its
 * label from the week, the week type and the price flag, and returns the result in an already
 * completed Single.
 */
package com.zendemex.core.pricesummary.domain.analytics

import com.zendemex.domain.menu.tracking.addEventCategory
import com.zendemex.domain.menu.tracking.addHfWeek
import com.zendemex.domain.menu.tracking.addSubscriptionId
import com.zendemex.food.analytics.FoodInvalidAnalyticsException
import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.utils.addEventAction
import com.zendemex.tracking.utils.addEventLabel
import com.zendemex.tracking.withGa4
import io.reactivex.rxjava3.core.Single

class OrderSummaryEOSSeenEvent : FoodTrackingEvent<OrderSummaryEOSSeenKey> {
    override fun createAnalyticsEvent(key: FoodEventKey): Single<AnalyticsEvent> {
        // The mismatch is thrown directly, not returned as Single.error, so the caller sees it at
        // call time and not on subscription.
        if (key !is OrderSummaryEOSSeenKey) {
            throw FoodInvalidAnalyticsException("Received $key but expected OrderSummaryEOSSeenKey")
        }

        val analyticsEvent = AnalyticsEvent(
            screenName = "Order Summary",
            eventName = key.eventName
        )

        // For a week id X, CURRENT_WEEK and a shown total price, this gives
        // "X|currentWeek|pageLoad|true"; the trigger segment is fixed, matching the triggeredOn
        // parameter.
        val generatedEventLabel =
            "${key.hfWeek.id}|${key.weekType.trackingValue}|pageLoad|${key.isTotalPriceShown}"

        analyticsEvent.withGa4(Tribe.CUSTOMER_ORDER_MANAGEMENT) {
            addHfWeek(key.hfWeek.id)
            addSubscriptionId(key.hfWeek.subscriptionId)
            addEventAction(ACTION_VIEW)
            addEventCategory("editableOrderSummary")
            addEventLabel(generatedEventLabel)
            addParameter("weekType", key.weekType.trackingValue)
            addParameter("triggeredOn", "pageLoad")
            addParameter("isTotalPriceShown", key.isTotalPriceShown)
        }

        // All the work has already been done here, so the Single only delivers the finished event.
        return Single.just(analyticsEvent)
    }

    companion object {
        private const val ACTION_VIEW = "view"
    }
}
