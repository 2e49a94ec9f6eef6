/*
 * Turns a CancellationRoute into a launch of CancellationFunnelActivity for the route's
 * subscription.
 */
package com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.navigation

import android.content.Context
import com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation.CancellationFunnelActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.CancellationRoute

/**
 * Opens the cancellation funnel of the route's subscription.
 */
class CancellationRouteNavigator : ContextRouteNavigator<CancellationRoute> {
    /**
     * The route's subscriptionId is the only value passed on. It is started from the given
     * context, with no flags added here.
     */
    override fun navigate(route: CancellationRoute, context: Context) {
        context.startActivity(CancellationFunnelActivity.createIntent(context, route.subscriptionId))
    }
}
