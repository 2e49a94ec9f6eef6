package com.zendemex.features.loyaltyprogram.navigation

import android.content.Context
import com.zendemex.features.loyaltyprogram.enrollmentsclosed.ui.LoyaltyProgramEnrollmentsClosedActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.LoyaltyProgramEnrollmentsClosedRoute

/**
 * The loyalty program as a screen of its own: reached when the program has closed its enrollments.
 */
class LoyaltyProgramEnrollmentsClosedRouteNavigator : ContextRouteNavigator<LoyaltyProgramEnrollmentsClosedRoute> {
    override fun navigate(route: LoyaltyProgramEnrollmentsClosedRoute, context: Context) {
        context.startActivity(LoyaltyProgramEnrollmentsClosedActivity.newIntent(context))
    }
}
