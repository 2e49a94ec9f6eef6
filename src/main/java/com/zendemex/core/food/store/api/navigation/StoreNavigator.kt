/*
 * Opens a BrowseByCategoriesRoute using a FragmentManager, which callers may pass as null.
 */
package com.zendemex.core.food.store.api.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.route.BrowseByCategoriesRoute

interface StoreNavigator {
    fun navigate(route: BrowseByCategoriesRoute, fragmentManager: FragmentManager?)
}
