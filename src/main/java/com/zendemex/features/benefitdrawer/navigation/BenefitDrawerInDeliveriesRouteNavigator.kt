package com.zendemex.features.benefitdrawer.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.benefitdrawer.drawer.ui.BenefitDrawerFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.BenefitDrawerInDeliveriesRoute

/** Opens the benefits drawer of a delivery week; a swap or an unskip goes to the route's callbacks. */
class BenefitDrawerInDeliveriesRouteNavigator : FragmentRouteNavigator<BenefitDrawerInDeliveriesRoute> {
    override fun navigate(route: BenefitDrawerInDeliveriesRoute, fragmentManager: FragmentManager) {
        BenefitDrawerFragment.showFromDeliveries(
            fragmentManager = fragmentManager,
            subscriptionId = route.subscriptionId,
            weekId = route.weekId,
            onBenefitSwappedCallback = route.onBenefitSwapped,
            onWeekUnskippedCallback = route.onWeekUnskipped,
        )
    }
}
