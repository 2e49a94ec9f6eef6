/*
 * Bundles the delivery date ids, the subscription id and an optional new delivery day.
 */
package com.zendemex.features.holidayshift.ui.model

data class EventData(
    val currentDeliveryDateId: String,
    val deliveryDateId: String,
    val subscriptionId: String,
    val newDeliveryDay: String?
)
