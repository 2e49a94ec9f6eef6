package com.zendemex.features.benefitdrawer.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.benefitdrawer.drawer.ui.BenefitDrawerFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.BenefitDrawerInCartRoute

/** Opens the benefits drawer of the week in the cart (the store); its outcome goes to the route's callbacks. */
class BenefitDrawerInCartRouteNavigator : FragmentRouteNavigator<BenefitDrawerInCartRoute> {
    override fun navigate(route: BenefitDrawerInCartRoute, fragmentManager: FragmentManager) {
        BenefitDrawerFragment.showFromCart(
            fragmentManager = fragmentManager,
            subscriptionId = route.subscriptionId,
            weekId = route.weekId,
            screenName = route.screenName,
            onBenefitSwappedCallback = route.onBenefitSwapped,
            onClosedCallback = route.onClosed,
            onWeekUnskippedCallback = route.onWeekUnskipped,
        )
    }
}
