/*
 * Route navigator that shows the meal completion bottom drawer through the fragment manager it is
 * given.
 */
package com.zendemex.features.food.mealcompletion.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.features.food.mealcompletion.ui.view.MealCompletionBottomDrawerFragment
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.route.MealCompletionDrawerRoute
import javax.inject.Inject

/**
 * Opens the meal completion drawer of the route's week.
 */
class MealCompletionRouteNavigator @Inject constructor() : FragmentRouteNavigator<MealCompletionDrawerRoute> {

    /**
     * Only the route's week and subscription are passed on to the drawer. The fragment manager
     * comes from the caller, so the drawer attaches wherever that caller's manager lives.
     */
    override fun navigate(route: MealCompletionDrawerRoute, fragmentManager: FragmentManager) {
        MealCompletionBottomDrawerFragment.show(
            fragmentManager = fragmentManager,
            weekId = route.weekId,
            subscriptionId = route.subscriptionId,
        )
    }
}
