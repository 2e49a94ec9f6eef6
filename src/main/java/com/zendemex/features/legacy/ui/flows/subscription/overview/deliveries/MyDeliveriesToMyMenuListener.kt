package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

/**
 * A week page that wants to know when the deliveries screen shows it.
 */
interface MyDeliveriesToMyMenuListener {
    fun onDeliveryShown(deliveryDateId: String)
}
