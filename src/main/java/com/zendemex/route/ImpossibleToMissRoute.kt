package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the impossible-to-miss sheet of a delivery, entered from [entryPoint].
 */
data class ImpossibleToMissRoute(
    val entryPoint: String,
    val subscriptionId: String,
    val deliveryDateId: String,
) : Route
