/*
 * Opens the category drawer for a route, after first starting a store-load trace tagged with the
 * category drawer source. The trace therefore begins before the drawer fragment is shown.
 */
package com.zendemex.features.browsebycategories.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.core.food.store.api.domain.performance.Source
import com.zendemex.core.food.store.api.domain.performance.StoreLoadTracer
import com.zendemex.features.browsebycategories.ui.screen.categorydrawer.CategoryDrawerFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.CategoryDrawerRoute

class CategoryDrawerRouteNavigator(
    private val storeLoadTracer: StoreLoadTracer
) : FragmentRouteNavigator<CategoryDrawerRoute> {

    override fun navigate(route: CategoryDrawerRoute, fragmentManager: FragmentManager) {
        // The tracer call comes before `show`, so the traced action covers the drawer's loading.
        storeLoadTracer.onStartAction(Source.CATEGORY_DRAWER)
        CategoryDrawerFragment.show(fragmentManager, route.weekId, route.subscriptionId, route.onResult)
    }
}
