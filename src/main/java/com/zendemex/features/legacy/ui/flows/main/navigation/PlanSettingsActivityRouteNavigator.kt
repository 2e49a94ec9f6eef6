/*
 * Starts PlanSettingsActivity for a result under the route's requestCode, so the calling activity
 * receives the result. The context must be an Activity; any other context fails the cast with an
 * exception.
 */
package com.zendemex.features.legacy.ui.flows.main.navigation

import android.app.Activity
import android.content.Context
import com.zendemex.features.legacy.ui.flows.subscription.settings.PlanSettingsActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.PlanSettingsActivityRoute

class PlanSettingsActivityRouteNavigator : ContextRouteNavigator<PlanSettingsActivityRoute> {
    override fun navigate(route: PlanSettingsActivityRoute, context: Context) {
        (context as Activity).startActivityForResult(PlanSettingsActivity.createIntent(context), route.requestCode)
    }
}
