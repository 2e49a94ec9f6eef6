/*
 * Analytics key for the past deliveries CTA click; it is a single object because the event carries
 * no parameters.
 */
package com.zendemex.customerfeedback.api.analytics

import com.zendemex.food.analytics.key.FoodEventKey

data object PastDeliveriesCTAClickEventKey : FoodEventKey {
    override val eventName = "PastDeliveries_CTAClick"
    private val resourceLink = "https://tracking.example/tracking_tool/6da87d79da8451e4956db4fd22730836/"
}
