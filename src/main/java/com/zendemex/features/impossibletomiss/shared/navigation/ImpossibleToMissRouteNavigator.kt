/*
 * Starts ImpossibleToMissActivity from the given context with an intent whose extras carry the
 * route's entry point, subscription id and delivery date id.
 */
package com.zendemex.features.impossibletomiss.shared.navigation

import android.content.Context
import com.zendemex.features.impossibletomiss.shared.ui.ImpossibleToMissActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.ImpossibleToMissRoute

/** Opens the impossible-to-miss delivery check-in of the route's delivery. */
class ImpossibleToMissRouteNavigator : ContextRouteNavigator<ImpossibleToMissRoute> {
    override fun navigate(route: ImpossibleToMissRoute, context: Context) {
        context.startActivity(ImpossibleToMissActivity.getIntent(context, route))
    }
}
