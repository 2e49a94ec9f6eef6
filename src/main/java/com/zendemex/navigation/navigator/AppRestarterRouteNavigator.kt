package com.zendemex.navigation.navigator

import android.content.Context
import com.zendemex.features.legacy.AppRestarter
import com.zendemex.route.AppRestarterRoute

/**
 * Restarts the app process through [AppRestarter]; the context must be the activity on screen,
 * which is finished before the restart.
 */
class AppRestarterRouteNavigator : ContextRouteNavigator<AppRestarterRoute> {
    override fun navigate(route: AppRestarterRoute, context: Context) {
        AppRestarter.restartAppProcess(context, route.tab)
    }
}
