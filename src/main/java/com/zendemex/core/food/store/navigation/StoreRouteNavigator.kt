/*
 * Routes a BrowseByCategoriesRoute to one of two navigators. When the storefront feature is on, it
 * sends the route to the storefront navigator. Otherwise it keeps the browse-by-categories screen.
 */
package com.zendemex.core.food.store.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.core.food.store.api.domain.StorefrontFeatureStateProvider
import com.zendemex.core.food.store.api.navigation.BrowseByCategoriesRouteNavigator
import com.zendemex.core.food.store.api.navigation.StorefrontRouteNavigator
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.BrowseByCategoriesRoute

internal class StoreRouteNavigator(
    private val storefrontFeatureStateProvider: StorefrontFeatureStateProvider,
    private val browseByCategoriesRouteNavigator: BrowseByCategoriesRouteNavigator,
    private val storefrontRouteNavigator: StorefrontRouteNavigator
) : FragmentRouteNavigator<BrowseByCategoriesRoute> {

    override fun navigate(route: BrowseByCategoriesRoute, fragmentManager: FragmentManager) {
        when (shouldRedirectToStorefront(route)) {
            true -> storefrontRouteNavigator.navigate(route, fragmentManager)
            false -> browseByCategoriesRouteNavigator.navigate(route, fragmentManager)
        }
    }

    /**
     * This is true only when the feature is enabled and the route did not come from the
     * storefront. For example, with the feature on and origin STOREFRONT it is false, so the route
     * goes to browseByCategoriesRouteNavigator and is not sent back to the storefront. With the
     * feature off, it is always false.
     */
    private fun shouldRedirectToStorefront(route: BrowseByCategoriesRoute) =
        storefrontFeatureStateProvider.isEnabled() && route.origin != BrowseByCategoriesRoute.Origin.STOREFRONT
}
