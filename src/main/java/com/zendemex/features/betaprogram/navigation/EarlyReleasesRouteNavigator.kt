/*
 * Route navigator that starts BetaProgramActivity whenever an EarlyReleasesRoute is navigated to.
 */
package com.zendemex.features.betaprogram.navigation

import android.content.Context
import com.zendemex.features.betaprogram.ui.screen.BetaProgramActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.EarlyReleasesRoute

/**
 * Opens the beta programme ("early releases") screen.
 */
class EarlyReleasesRouteNavigator : ContextRouteNavigator<EarlyReleasesRoute> {
    /**
     * Nothing from the route is read; the intent comes only from BetaProgramActivity.newIntent
     * with the given context.
     */
    override fun navigate(route: EarlyReleasesRoute, context: Context) {
        context.startActivity(BetaProgramActivity.newIntent(context))
    }
}
