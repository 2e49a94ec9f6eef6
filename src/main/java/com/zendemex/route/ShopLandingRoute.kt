package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the shop landing screen.
 */
data object ShopLandingRoute : Route
