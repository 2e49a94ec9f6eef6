/*
 * Handles the total price onboarding route by creating a new sheet and showing it under its fixed
 * tag. The route's contents are not read.
 */
package com.zendemex.core.food.recipesurcharge.api.ui.view.onboarding

import androidx.fragment.app.FragmentManager
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.TotalPriceOnboardingDialogRoute

/** Shows the total price onboarding sheet over the activity on screen. */
class TotalPriceOnboardingDialogRouteNavigator : FragmentRouteNavigator<TotalPriceOnboardingDialogRoute> {

    override fun navigate(route: TotalPriceOnboardingDialogRoute, fragmentManager: FragmentManager) =
        TotalPriceOnboardingBottomSheetFragment().show(fragmentManager, TotalPriceOnboardingBottomSheetFragment.TAG)
}
