package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the delivery tracking of week [deliveryWeekId].
 */
data class TrackDeliveryRoute(
    val deliveryWeekId: String,
    val subscriptionId: String,
) : Route {
    val weekId: String get() = deliveryWeekId
}
