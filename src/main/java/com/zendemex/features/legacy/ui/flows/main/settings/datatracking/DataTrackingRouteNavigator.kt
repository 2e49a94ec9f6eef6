/*
 * Opens the data-tracking settings screen for a DataTrackingRoute by starting its activity from
 * the context it is given.
 */
package com.zendemex.features.legacy.ui.flows.main.settings.datatracking

import android.content.Context
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.DataTrackingRoute

class DataTrackingRouteNavigator : ContextRouteNavigator<DataTrackingRoute> {
    override fun navigate(route: DataTrackingRoute, context: Context) {
        context.startActivity(DataTrackingActivity.createIntent(context))
    }
}
