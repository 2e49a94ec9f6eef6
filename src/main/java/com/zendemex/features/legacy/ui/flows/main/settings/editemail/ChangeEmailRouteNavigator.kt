/*
 * Opens the change-email screen for a ChangeEmailRoute by starting ChangeEmailActivity from the
 * context it is given.
 */
package com.zendemex.features.legacy.ui.flows.main.settings.editemail

import android.content.Context
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.ChangeEmailRoute

class ChangeEmailRouteNavigator : ContextRouteNavigator<ChangeEmailRoute> {
    override fun navigate(route: ChangeEmailRoute, context: Context) {
        context.startActivity(ChangeEmailActivity.createIntent(context))
    }
}
