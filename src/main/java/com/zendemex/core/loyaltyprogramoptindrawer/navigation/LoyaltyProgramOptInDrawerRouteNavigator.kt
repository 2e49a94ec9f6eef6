package com.zendemex.core.loyaltyprogramoptindrawer.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.core.loyaltyprogramoptindrawer.LoyaltyProgramOptInDrawerFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.LoyaltyProgramOptInDrawerRoute

/**
 * Shows the loyalty opt-in drawer; the route's callback runs when the drawer closes after an
 * opt-in.
 */
class LoyaltyProgramOptInDrawerRouteNavigator : FragmentRouteNavigator<LoyaltyProgramOptInDrawerRoute> {
    override fun navigate(route: LoyaltyProgramOptInDrawerRoute, fragmentManager: FragmentManager) {
        LoyaltyProgramOptInDrawerFragment.show(fragmentManager, onDrawerDismissed = route.onOpenDrawerSuccess)
    }
}
