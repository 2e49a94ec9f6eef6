/*
 * Opens the recipe rating screen for a RecipeRatingRoute by passing the fragment manager to
 * RecipeRatingFragment.show; the route's contents are not read.
 */
package com.zendemex.reciperating.navigation

import androidx.fragment.app.FragmentManager
import com.zendemex.navigation.navigator.FragmentRouteNavigator
import com.zendemex.reciperating.RecipeRatingFragment
import com.zendemex.route.RecipeRatingRoute

class RecipeRatingRouteNavigator : FragmentRouteNavigator<RecipeRatingRoute> {

    override fun navigate(route: RecipeRatingRoute, fragmentManager: FragmentManager) {
        RecipeRatingFragment.show(fragmentManager)
    }
}
