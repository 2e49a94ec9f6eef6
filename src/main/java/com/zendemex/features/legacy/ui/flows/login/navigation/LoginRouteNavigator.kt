/*
 * Builds the sign-in activity intent from the route and starts it. It asks for a result only when
 * the route wants one and the context can receive it.
 */
package com.zendemex.features.legacy.ui.flows.login.navigation

import android.app.Activity
import android.content.Context
import com.zendemex.features.legacy.ui.flows.login.LoginSignUpActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.LoginRoute

/**
 * Opens the sign-in screens. A [LoginRoute.ForResult] started from an activity returns its result
 * there.
 */
class LoginRouteNavigator : ContextRouteNavigator<LoginRoute> {
    override fun navigate(route: LoginRoute, context: Context) {
        val intent = LoginSignUpActivity.createIntent(context, route)
        // From a context that is not an Activity, a ForResult route falls back to a plain start,
        // and no result comes back.
        if (route is LoginRoute.ForResult && context is Activity) {
            @Suppress("DEPRECATION")
            context.startActivityForResult(intent, REQUEST_CODE_LOGIN)
        } else {
            context.startActivity(intent)
        }
    }

    companion object {
        const val REQUEST_CODE_LOGIN = 4711
    }
}
