package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the cancellation flow of [subscriptionId].
 */
data class CancellationRoute(
    val subscriptionId: String,
) : Route
