package com.zendemex.route

import com.zendemex.navigation.Route
import java.io.Serializable

/**
 * Opens the early-releases (beta) screen.
 */
data object EarlyReleasesRoute : Route, Serializable
