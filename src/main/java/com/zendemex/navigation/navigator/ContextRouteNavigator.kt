package com.zendemex.navigation.navigator

import android.content.Context
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator

/**
 * A navigator that opens its route from a [Context]: the activity on screen when
 * [com.zendemex.navigation.RouteCoordinator] is asked to navigate.
 */
interface ContextRouteNavigator<T : Route> : RouteNavigator<T> {
    fun navigate(route: T, context: Context)
}
