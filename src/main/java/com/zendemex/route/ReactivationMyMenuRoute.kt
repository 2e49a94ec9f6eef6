package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the reactivation menu screen.
 */
data object ReactivationMyMenuRoute : Route
