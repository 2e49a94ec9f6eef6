package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the backend endpoint selection (debug builds).
 */
data object EndpointSelectionRoute : Route
