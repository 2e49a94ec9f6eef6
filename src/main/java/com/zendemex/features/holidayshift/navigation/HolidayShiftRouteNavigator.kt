/*
 * Opens the holiday shift bottom sheet for a HolidayShiftRoute, passing only the route's delivery
 * date id and the given fragment manager to HolidayShiftFragment.show.
 */
package com.zendemex.features.holidayshift.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.holidayshift.ui.HolidayShiftFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.HolidayShiftRoute

class HolidayShiftRouteNavigator : FragmentRouteNavigator<HolidayShiftRoute> {
    override fun navigate(route: HolidayShiftRoute, fragmentManager: FragmentManager) {
        HolidayShiftFragment.show(fragmentManager, route.deliveryDateId)
    }
}
