/*
 * Reacts to logout requests by running LogoutUseCase. Once it completes, a user-initiated logout
 * restarts the app on the explore tab; any other logout optionally shows a toast and then sends
 * the user to the launch screen. A request's two flags are stored in fields when the returned
 * Completable is subscribed, and onLogoutCompleted reads them back.
 */
package com.zendemex.features.legacy.features.logout

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.zendemex.auth.LogoutNotifier
import com.zendemex.features.legacy.RestartAppHandler
import com.zendemex.features.legacy.ui.flows.launch.LaunchActivityIntentFactory
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.MainRoute

import io.reactivex.rxjava3.core.Completable

class LogoutListener(
    private val context: Context,
    private val logoutUseCase: LogoutUseCase,
    private val stringProvider: StringProvider,
    private val restartAppHandler: RestartAppHandler,
    private val launchActivityIntentFactory: LaunchActivityIntentFactory,
) : LogoutNotifier.LoggedOutListener {

    private var lastLogoutSuppressInvalidCredentialsToast: Boolean = false
    private var lastLogoutShowFactorFormPopup: Boolean = false

    /**
     * Nothing runs until the caller subscribes. If the use case errors, doOnComplete is skipped,
     * so there is no toast, redirect or restart.
     */
    override fun onLogoutRequested(
        isUserAction: Boolean,
        origin: String,
        suppressInvalidCredentialsToast: Boolean,
        showFactorFormPopup: Boolean,
    ): Completable {
        return logoutUseCase.execute(isUserAction, origin)
            .doOnSubscribe {
                lastLogoutSuppressInvalidCredentialsToast = suppressInvalidCredentialsToast
                lastLogoutShowFactorFormPopup = showFactorFormPopup
            }
            .doOnComplete { onLogoutCompleted(isUserAction) }
    }

    /**
     * Example: isUserAction false with suppressInvalidCredentialsToast false shows the toast and
     * then redirects. isUserAction true ignores both stored flags and restarts the app.
     */
    private fun onLogoutCompleted(isUserAction: Boolean) {
        if (!isUserAction) {
            if (!lastLogoutSuppressInvalidCredentialsToast) showLogoutErrorToast()
            redirectToLaunchScreen()
        } else {
            restartAppHandler.restartApp(
                context,
                MainRoute.NavigationTabId.EXPLORE,
                false
            )
        }
    }

    private fun showLogoutErrorToast() {
        // The toast is posted to the main looper because the completion callback may run on
        // another thread, and a Toast must be created on a looper thread.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(
                context,
                stringProvider.getString("invalidCredentialsToast"),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun redirectToLaunchScreen() {
        val intent = launchActivityIntentFactory.create(
            context,
            lastLogoutShowFactorFormPopup
        ).apply {
            // CLEAR_TASK together with NEW_TASK drops the existing back stack, so the launch
            // screen becomes the only activity. NEW_TASK is also what allows starting an activity
            // from a non-Activity context.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
