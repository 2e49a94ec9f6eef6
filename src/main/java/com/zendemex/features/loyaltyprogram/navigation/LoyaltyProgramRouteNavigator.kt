package com.zendemex.features.loyaltyprogram.navigation

import android.content.Context
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.LoyaltyProgramRoute
import com.zendemex.route.MainRoute

/**
 * The loyalty program: its tab of the main screen (a closed program has [LoyaltyProgramEnrollmentsClosedRouteNavigator]).
 */
class LoyaltyProgramRouteNavigator : ContextRouteNavigator<LoyaltyProgramRoute> {
    override fun navigate(route: LoyaltyProgramRoute, context: Context) {
        context.startActivity(MainActivity.createStartIntent(context, MainRoute.NavigationTabId.LOYALTY_PROGRAM, false))
    }
}
