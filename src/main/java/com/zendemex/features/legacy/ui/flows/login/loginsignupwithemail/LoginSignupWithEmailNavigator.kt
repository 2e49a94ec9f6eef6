/*
 * Turns navigation intents from the email login/signup flow into actions. Web pages open through
 * RouteCoordinator as a WebBrowserRoute. Every other intent is forwarded to the hosting activity,
 * cast to Delegate, so that activity must implement Delegate or the cast throws
 * ClassCastException.
 */
package com.zendemex.features.legacy.ui.flows.login.loginsignupwithemail

import android.app.Activity
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.BrowserUrl
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute

class LoginSignupWithEmailNavigator(
    private val activity: Activity,
    private val routeCoordinator: RouteCoordinator,
) {
    fun navigate(intent: LoginSignupWithEmailNavigationIntents) {
        when (intent) {
            is LoginSignupWithEmailNavigationIntents.OpenNextScreen -> {
                // When shouldShowGuestHomeRevamp is set, the app restarts and reloads instead of
                // opening the next screen, and hasSubscriptions is ignored.
                if (intent.shouldShowGuestHomeRevamp) {
                    (activity as Delegate).restartAndReload()
                } else {
                    (activity as Delegate).openNextScreen(intent.hasSubscriptions)
                }
            }

            is LoginSignupWithEmailNavigationIntents.OpenForgotPassword -> (activity as Delegate).openForgotPassword(intent.email)

            is LoginSignupWithEmailNavigationIntents.OpenWebView -> routeCoordinator.navigateTo(
                WebBrowserRoute(
                    url = BrowserUrl.Full(intent.url),
                    title = Title.Text(intent.title),
                ),
            )

            is LoginSignupWithEmailNavigationIntents.OpenPasswordlessLogin -> (activity as Delegate).openPasswordlessLogin(intent.email)
        }
    }

    interface Delegate {
        fun restartAndReload()

        fun openNextScreen(hasSubscriptions: Boolean)

        /**
         * The email may be null, so the receiver must handle a missing address.
         */
        fun openForgotPassword(email: String?)

        fun openPasswordlessLogin(email: String?)
    }
}
