package com.zendemex.features.onboarding.navigation

import android.content.Context
import com.zendemex.features.onboarding.presentation.OnboardingActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.OnboardingRoute

class OnboardingRouteNavigator : ContextRouteNavigator<OnboardingRoute> {
    /**
     * The route carries nothing, so the activity always starts on the first carousel page.
     */
    override fun navigate(route: OnboardingRoute, context: Context) {
        context.startActivity(OnboardingActivity.createIntent(context))
    }
}
