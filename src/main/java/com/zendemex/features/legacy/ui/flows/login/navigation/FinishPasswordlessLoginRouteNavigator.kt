package com.zendemex.features.legacy.ui.flows.login.navigation

import android.content.Context
import com.zendemex.features.legacy.ui.flows.login.LoginSignUpActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.FinishPasswordlessLoginRoute

/**
 * Opens the sign-in screens to finish a passwordless sign-in from a magic link.
 */
class FinishPasswordlessLoginRouteNavigator : ContextRouteNavigator<FinishPasswordlessLoginRoute> {
    override fun navigate(route: FinishPasswordlessLoginRoute, context: Context) {
        context.startActivity(LoginSignUpActivity.createFinishPasswordlessIntent(context, route.magicLinkParams))
    }
}
