package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the data-tracking (consent) settings.
 */
data object DataTrackingRoute : Route
