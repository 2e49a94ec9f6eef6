package com.zendemex.features.loyaltyprogram.navigation

import android.content.Context
import com.zendemex.features.loyaltyprogram.onboarding.ui.LoyaltyProgramOnboardingActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.LoyaltyProgramOnboardingRoute

/**
 * Opens the program's onboarding; its result goes to the route's launcher when it has one.
 */
class LoyaltyProgramOnboardingRouteNavigator : ContextRouteNavigator<LoyaltyProgramOnboardingRoute> {
    override fun navigate(route: LoyaltyProgramOnboardingRoute, context: Context) {
        val intent = LoyaltyProgramOnboardingActivity.newIntent(context, route.openMode)
        route.launcher?.launch(intent) ?: context.startActivity(intent)
    }
}
