/*
 * Builds the analytics event for a click on the order summary's edit delivery banner, labelled
 * with the week's id and subscription id joined by a pipe.
 */
package com.zendemex.food.editableordersummary.components.analytics

import com.zendemex.food.analytics.FoodInvalidAnalyticsException
import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import io.reactivex.rxjava3.core.Single

/**
 * Event: OrderSummary_EditDeliveryBannerClick
 */
class OrderSummaryEditDeliveryBannerClickEvent : FoodTrackingEvent<OrderSummaryEditDeliveryBannerClickEventKey> {

    /**
     * A key of another type makes the safe cast yield null, so the call returns a failed Single
     * instead of throwing. Since weekId is non-null, only a wrong key type reaches that branch.
     */
    override fun createAnalyticsEvent(key: FoodEventKey): Single<AnalyticsEvent> =
        (key as? OrderSummaryEditDeliveryBannerClickEventKey)?.weekId?.let {
            Single.just(
                AnalyticsEventBuilder(Tribe.CHECKOUT_EXPERIENCE, "Order Summary", key.eventName, "editableOrderSummary", "orderSummary|DeliveryBannerClick", "${it.id}|${it.subscriptionId}").build()
            )
        } ?: Single.error(FoodInvalidAnalyticsException("Expecting OrderSummaryEditDeliveryBannerClickEventKey but got $key"))
}
