package com.zendemex.features.loyaltyprogram.navigation

import android.content.Context
import com.zendemex.features.loyaltyprogram.enrollmentsclosed.ui.LoyaltyProgramEnrollmentsClosedActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.LoyaltyProgramRoute

/**
 * The loyalty program as a screen of its own: reached when the program has closed its
 * enrollments (an open program has its own tab).
 */
class LoyaltyProgramRouteNavigator : ContextRouteNavigator<LoyaltyProgramRoute> {
    override fun navigate(route: LoyaltyProgramRoute, context: Context) {
        context.startActivity(LoyaltyProgramEnrollmentsClosedActivity.newIntent(context))
    }
}
