package com.zendemex.route

import com.zendemex.navigation.Route

/**
 * Opens the launch screen again, e.g. after the country changed. [tab] is the name of the
 * [MainRoute.NavigationTabId] to show afterwards; with [shouldGoToMain] the launch screen goes
 * straight to the main screen.
 */
data class LaunchRoute(
    val tab: String,
    val shouldGoToMain: Boolean,
) : Route
