/*
 * Handles the shop landing route by starting the screen that hosts the shop landing fragment.
 */
package com.zendemex.features.shoplanding.navigation

import android.content.Context
import com.zendemex.features.shoplanding.ui.ShopActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.ShopLandingRoute

/**
 * Opens the shop landing page on its own screen.
 */
class ShopLandingRouteNavigator : ContextRouteNavigator<ShopLandingRoute> {
    override fun navigate(route: ShopLandingRoute, context: Context) {
        // The route carries nothing that is used here; every navigation starts a new screen.
        context.startActivity(ShopActivity.createIntent(context))
    }
}
