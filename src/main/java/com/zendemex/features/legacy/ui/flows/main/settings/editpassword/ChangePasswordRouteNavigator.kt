/*
 * Opens the change-password screen for a ChangePasswordRoute by starting ChangePasswordActivity
 * from the context it is given.
 */
package com.zendemex.features.legacy.ui.flows.main.settings.editpassword

import android.content.Context
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.ChangePasswordRoute

class ChangePasswordRouteNavigator : ContextRouteNavigator<ChangePasswordRoute> {
    override fun navigate(route: ChangePasswordRoute, context: Context) {
        context.startActivity(ChangePasswordActivity.createIntent(context))
    }
}
