/*
 * Opens the app settings screen for an AppSettingsRoute by starting its activity from the given
 * context; nothing in the route is read.
 */
package com.zendemex.features.legacy.ui.flows.main.more.appsettings

import android.content.Context
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.AppSettingsRoute

class AppSettingsRouteNavigator : ContextRouteNavigator<AppSettingsRoute> {
    override fun navigate(route: AppSettingsRoute, context: Context) {
        context.startActivity(AppSettingsActivity.createIntent(context))
    }
}
