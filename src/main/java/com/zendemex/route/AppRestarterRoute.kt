package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Restarts the app process and opens the launch screen, which then shows [tab] of the main screen.
 */
data class AppRestarterRoute(
    val tab: MainRoute.NavigationTabId,
) : Route
