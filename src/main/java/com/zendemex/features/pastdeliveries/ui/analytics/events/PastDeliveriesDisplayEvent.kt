/*
 * Turns the past deliveries display key into an analytics event for the past deliveries screen.
 */
package com.zendemex.features.pastdeliveries.ui.analytics.events

import com.zendemex.food.analytics.FoodInvalidAnalyticsException
import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.tracking.AnalyticsEvent
import io.reactivex.rxjava3.core.Single

/** The analytics event of [PastDeliveriesDisplayEventKey]. */
internal class PastDeliveriesDisplayEvent : FoodTrackingEvent<PastDeliveriesDisplayEventKey> {
    /**
     * The key is checked when this is called. A matching key gives a Single built from the screen
     * label, the key's event name and the action Display. Any other key throws at once rather than
     * yielding a failed Single.
     */
    override fun createAnalyticsEvent(key: FoodEventKey): Single<AnalyticsEvent> =
        when (key) {
            is PastDeliveriesDisplayEventKey -> Single.just(AnalyticsEvent(Screen.PAST_DELIVERIES.label, key.eventName, "Display"))
            else -> throw FoodInvalidAnalyticsException("Received $key but expected PastDeliveriesDisplayEventKey")
        }
}
