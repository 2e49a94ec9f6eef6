/*
 * Starts StandaloneWalletActivity with the intent its getIntent builds from the route's entry
 * point, the only part of the route used.
 */
package com.zendemex.features.standalonewallet.navigation

import android.content.Context
import com.zendemex.features.standalonewallet.landing.ui.StandaloneWalletActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.StandaloneWalletRoute

/** Opens the standalone wallet, telling it where it was entered from. */
class StandaloneWalletRouteNavigator : ContextRouteNavigator<StandaloneWalletRoute> {
    override fun navigate(route: StandaloneWalletRoute, context: Context) {
        context.startActivity(StandaloneWalletActivity.getIntent(context, route.entryPoint))
    }
}
