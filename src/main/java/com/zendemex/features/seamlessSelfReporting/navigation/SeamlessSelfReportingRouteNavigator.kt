package com.zendemex.features.seamlessSelfReporting.navigation

import android.content.Context
import com.zendemex.features.seamlessSelfReporting.ui.SeamlessSelfReportingActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.SeamlessSelfReportingRoute

/** Opens self reporting on the route's delivered week (none: the customer picks the box). */
class SeamlessSelfReportingRouteNavigator : ContextRouteNavigator<SeamlessSelfReportingRoute> {
    override fun navigate(route: SeamlessSelfReportingRoute, context: Context) {
        context.startActivity(SeamlessSelfReportingActivity.getIntent(context, route))
    }
}
