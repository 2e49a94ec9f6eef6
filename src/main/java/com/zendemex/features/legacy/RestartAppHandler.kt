package com.zendemex.features.legacy

import android.content.Context
import android.content.Intent
import com.zendemex.features.legacy.ui.flows.launch.LaunchActivity
import com.zendemex.route.MainRoute
import javax.inject.Inject

/**
 * Restarts the app's screens from the launch screen in a fresh task, opening [MainRoute] on the
 * given tab afterwards. Unlike [AppRestarter] the process keeps running.
 */
class RestartAppHandler @Inject constructor() {

    fun restartApp(context: Context, tab: MainRoute.NavigationTabId, shouldGoToMain: Boolean) {
        val intent = LaunchActivity.getStartIntent(context, tab.name, shouldGoToMain).apply {
            // NEW_TASK allows a non-activity context; with CLEAR_TASK the old back stack goes.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
