/*
 * Turns an OrderSummarySavingsDisplayKey into one analytics event for the cart screen's benefits
 * pill, tagged with the week and the savings value. The key is checked by type. Any other key
 * throws straight from the call instead of yielding a failed Single.
 */
package com.zendemex.food.editableordersummary.analytics

import com.zendemex.food.analytics.FoodInvalidAnalyticsException
import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.Screen
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.utils.addHfWeek
import io.reactivex.rxjava3.core.Single

class OrderSummarySavingsDisplayEvent : FoodTrackingEvent<OrderSummarySavingsDisplayKey> {

    override fun createAnalyticsEvent(key: FoodEventKey): Single<AnalyticsEvent> {
        return when (key) {
            is OrderSummarySavingsDisplayKey -> Single.just(
                AnalyticsEventBuilder(Tribe.CUSTOMER_ORDER_MANAGEMENT, "${Screen.CART.label}", key.eventName, "editableOrderSummary", "benefitsPill|display", "")
                    .apply {
                        // The week goes through the shared addHfWeek helper, while savings is
                        // added as a plain parameter holding the key's string as given.
                        addHfWeek(key.weekId)
                        addParameter("savings", key.savings)
                    }
                    .build()
            )
            else -> throw FoodInvalidAnalyticsException("Received $key but expected OrderSummarySavingsDisplayKey")
        }
    }
}
