/*
 * Starts LandingActivity from a context, carrying the route's voucher code as the intent extra.
 */
package com.zendemex.features.seasonalbox.navigation

import android.content.Context
import com.zendemex.features.seasonalbox.ui.LandingActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.SeasonalBoxLandingRoute

class SeasonalBoxLandingRouteNavigator : ContextRouteNavigator<SeasonalBoxLandingRoute> {
    override fun navigate(route: SeasonalBoxLandingRoute, context: Context) {
        // The voucher code travels as an intent extra; LandingActivity reads it back under the
        // same key.
        context.startActivity(LandingActivity.createIntent(context, route.voucherCode))
    }
}
