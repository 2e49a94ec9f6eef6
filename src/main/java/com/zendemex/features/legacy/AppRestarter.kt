/*
 * Restarts the app process from an Activity and reopens LaunchActivity on the given tab. The
 * activity is finished first, then ProcessPhoenix starts a new process with the launch intent. A
 * non-Activity context or an error from the chain is only logged.
 */
package com.zendemex.features.legacy

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.zendemex.features.legacy.ui.flows.launch.LaunchActivity
import com.zendemex.route.MainRoute
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.jakewharton.processphoenix.ProcessPhoenix
import io.reactivex.rxjava3.core.Completable
import java.util.concurrent.TimeUnit
import timber.log.Timber

object AppRestarter {

    fun restartAppProcess(context: Context, tab: MainRoute.NavigationTabId) {
        if (context is Activity) {
            // finish() runs on subscription, and delay holds back only the completion, so the
            // rebirth fires about a second after the activity closes.
            val delay = Completable.fromCallable {
                context.finish()
            }.delay(1, TimeUnit.SECONDS)
            delay
                .withDefaultSchedulers()
                .subscribe({
                    ProcessPhoenix.triggerRebirth(
                        context.baseContext,
                        Intent(context.baseContext, LaunchActivity::class.java).apply {
                            // Clears the old task and starts a new one, so no earlier screens
                            // remain under the launch screen.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                            putExtra("BUNDLE_TAB_ID", tab.name)
                            putExtra("BUNDLE_GO_TO_MAIN", false)
                        }
                    )
                }, { exception ->
                    Timber.e(exception, "Error restarting the app, could not finish the activity")
                })
        } else {
            Timber.e("Error restarting the app, context is not an activity")
        }
    }
}
