package com.zendemex.navigation.navigator

import androidx.fragment.app.FragmentManager
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator

/**
 * A navigator that shows its route (a dialog, drawer or fragment) with the support
 * [FragmentManager] of the activity on screen.
 */
interface FragmentRouteNavigator<T : Route> : RouteNavigator<T> {
    fun navigate(route: T, fragmentManager: FragmentManager)
}
