package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the delivery check-in of [deliveryId], entered from [deliveryCheckInAccessFlow].
 */
data class DeliveryCheckInRoute(
    val deliveryId: String,
    val deliveryCheckInAccessFlow: DeliveryCheckInAccessFlow,
    val timestamp: Long? = null,
) : Route {
    enum class DeliveryCheckInAccessFlow {
        HOME,
        MY_MENU,
        PAST_DELIVERIES,
    }
}
