package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the order cancellation flow.
 */
data object OrderCancellationRoute : Route
