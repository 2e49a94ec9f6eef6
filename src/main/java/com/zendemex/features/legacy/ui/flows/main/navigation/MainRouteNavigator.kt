/*
 * Opens MainActivity for a MainRoute. When the route's data is Serializable, that data alone
 * builds the start intent; otherwise the intent is built from tabId and showFactorForm. Any route
 * uri is set as the intent data before the activity starts.
 */
package com.zendemex.features.legacy.ui.flows.main.navigation

import android.content.Context
import com.zendemex.features.legacy.ui.flows.main.MainActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.MainRoute
import java.io.Serializable

class MainRouteNavigator : ContextRouteNavigator<MainRoute> {
    override fun navigate(route: MainRoute, context: Context) {
        val intent = when (val data = route.data) {
            is Serializable -> MainActivity.createStartIntent(context, data)
            else -> MainActivity.createStartIntent(
                context,
                route.tabId,
                route.showFactorForm
            )
        }
        route.uri?.let { intent.data = it }

        context.startActivity(intent)
    }
}
