package com.zendemex.navigation.navigator

import android.content.Context
import android.content.Intent
import com.zendemex.features.legacy.ui.flows.launch.LaunchActivity
import com.zendemex.route.LaunchRoute

/**
 * Opens the launch screen in a fresh task, so the screens behind it are closed.
 */
class LaunchRouteNavigator : ContextRouteNavigator<LaunchRoute> {
    override fun navigate(route: LaunchRoute, context: Context) {
        val intent = LaunchActivity.getStartIntent(context, route.tab, route.shouldGoToMain)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
