/*
 * Opens the weekly nav drawer as a dialog fragment, building it from the route's selected week,
 * week array and screen name.
 */
package com.zendemex.weekly.nav.bar.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.WeeklyNavDrawerRoute
import com.zendemex.weekly.nav.bar.ui.WeeklyNavDrawerFragment

class WeeklyNavDrawerRouteNavigator : FragmentRouteNavigator<WeeklyNavDrawerRoute> {

    override fun navigate(
        route: WeeklyNavDrawerRoute,
        fragmentManager: FragmentManager
    ) {
        // The fixed tag lets the shown dialog be looked up later with findFragmentByTag.
        WeeklyNavDrawerFragment.newInstance(
            route.selectedWeek,
            route.weekArray,
            route.screenName
        ).show(fragmentManager, FRAGMENT_DIALOG_TAG)
    }

    companion object {
        private const val FRAGMENT_DIALOG_TAG = "WeeklyNavDrawerFragment"
    }
}
