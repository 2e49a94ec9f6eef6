/*
 * Shows the ultimate unpause bottom sheet when an UltimateUnpauseRoute is navigated to, passing
 * the route's values through.
 */
package com.zendemex.features.ultimateunpause.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.ultimateunpause.ui.UltimateUnpauseBottomSheetFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.UltimateUnpauseRoute

/**
 * Opens the ultimate unpause sheet of the route's week.
 */
class UltimateUnpauseRouteNavigator : FragmentRouteNavigator<UltimateUnpauseRoute> {
    /**
     * Each route field goes to the sheet under the same name, except isMovableWeek, which becomes
     * the sheet's isLaunchByBanner flag.
     */
    override fun navigate(route: UltimateUnpauseRoute, fragmentManager: FragmentManager) {
        UltimateUnpauseBottomSheetFragment.show(
            fragmentManager = fragmentManager,
            weekId = route.weekId,
            currentDeliveryDate = route.currentDeliveryDate,
            firstAvailableDeliveryDate = route.firstAvailableDeliveryDate,
            entryPoint = route.entryPoint,
            isLaunchByBanner = route.isMovableWeek,
        )
    }
}
