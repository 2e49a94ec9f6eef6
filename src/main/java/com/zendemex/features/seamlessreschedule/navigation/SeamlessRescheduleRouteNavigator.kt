/*
 * Turns a SeamlessRescheduleRoute into a bottom sheet on the given FragmentManager. The route's
 * week and entry point pass straight through to the sheet.
 */
package com.zendemex.features.seamlessreschedule.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.seamlessreschedule.SeamlessRescheduleBottomSheetFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.SeamlessRescheduleRoute

/** Opens the seamless reschedule sheet on the route's week. */
class SeamlessRescheduleRouteNavigator : FragmentRouteNavigator<SeamlessRescheduleRoute> {
    /**
     * Runs synchronously on the caller's FragmentManager. Nothing is returned, so any failure of
     * show reaches the caller.
     */
    override fun navigate(route: SeamlessRescheduleRoute, fragmentManager: FragmentManager) {
        SeamlessRescheduleBottomSheetFragment.show(fragmentManager, route.weekId, route.entryPoint)
    }
}
