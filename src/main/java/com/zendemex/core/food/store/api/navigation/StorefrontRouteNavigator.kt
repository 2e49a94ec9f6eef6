package com.zendemex.core.food.store.api.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.route.BrowseByCategoriesRoute

/**
 * Opens a browse-by-categories route in the storefront.
 */
interface StorefrontRouteNavigator {
    fun navigate(route: BrowseByCategoriesRoute, fragmentManager: FragmentManager)
}
