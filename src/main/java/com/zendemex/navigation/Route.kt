package com.zendemex.navigation

/**
 * A place in the app that [RouteCoordinator] can open. Each route type is handled by the one
 * [RouteNavigator] registered for it (or for its nearest supertype).
 */
interface Route
