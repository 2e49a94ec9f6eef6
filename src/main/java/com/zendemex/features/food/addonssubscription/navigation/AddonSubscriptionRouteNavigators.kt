/*
 * Holds two navigators that open the add-on subscription drawers from routes. Each first registers
 * a result listener on the fragment manager, which hands the drawer's answer to the route's
 * callbacks. Only then does it create the drawer through the fragment's newInstance, using the
 * route's data. The subscribe drawer answers with two quantities. The skip-or-unsubscribe drawer
 * answers through two separate callbacks.
 */
package com.zendemex.features.food.addonssubscription.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.food.addonssubscription.setResultListener
import com.zendemex.features.food.addonssubscription.skiporunsubscribe.ui.SkipOrUnsubscribeFragment
import com.zendemex.features.food.addonssubscription.subscribe.ui.SubscribeDrawerFragment
import com.zendemex.features.food.addonssubscription.subscribe.ui.setResultForSubscribe
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.SkipOrUnsubscribeAddonSubscriptionRoute
import com.zendemex.route.SubscribeAddonRoute

/** Opens the subscribe drawer; its answer reaches [SubscribeAddonRoute.onQuantityChange]. */
class SubscribeAddonRouteNavigator : FragmentRouteNavigator<SubscribeAddonRoute> {
    override fun navigate(route: SubscribeAddonRoute, fragmentManager: FragmentManager) {
        // The two quantities in the answer reach the route unchanged and in the same order:
        // preselected first, then selected.
        fragmentManager.setResultForSubscribe { preselectedQuantity, selectedQuantity ->
            route.onQuantityChange(preselectedQuantity, selectedQuantity)
        }
        // Built from the route's week, subscription, add-on recipe id and the screen and funnel
        // origins. The fragment manager is passed in as well.
        SubscribeDrawerFragment.newInstance(
            fragmentManager,
            route.weekId,
            route.subscriptionId,
            route.addonRecipeId,
            route.screenOrigin,
            route.funnelOrigin,
        )
    }
}

/** Opens the skip-or-unsubscribe drawer; its answer reaches the route's callbacks. */
class SkipOrUnsubscribeAddonSubscriptionRouteNavigator : FragmentRouteNavigator<SkipOrUnsubscribeAddonSubscriptionRoute> {
    override fun navigate(route: SkipOrUnsubscribeAddonSubscriptionRoute, fragmentManager: FragmentManager) {
        // Skip and unsubscribe answers go straight to the route's own callbacks, registered before
        // the drawer is created.
        fragmentManager.setResultListener(onSkipClicked = route.onSkipClicked, onUnSubscribeClicked = route.onUnSubscribeClicked)
        // Passes the route's addonId and an order day label, where the subscribe navigator passes
        // addonRecipeId and a screen origin.
        SkipOrUnsubscribeFragment.newInstance(
            fragmentManager,
            route.weekId,
            route.subscriptionId,
            route.addonId,
            route.orderDayLabel,
            route.funnelOrigin,
        )
    }
}
