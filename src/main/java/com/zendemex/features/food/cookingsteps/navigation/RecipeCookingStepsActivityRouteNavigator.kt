/*
 * Turns a cooking-steps route into an activity launch: the route's week id and subscription id are
 * paired into one WeekId and passed with the recipe id and rating flag to the intent started from
 * the given context.
 */
package com.zendemex.features.food.cookingsteps.navigation

import android.content.Context
import com.zendemex.features.food.cookingsteps.ui.RecipeCookingStepsActivity
import com.zendemex.food.menu.api.WeekId
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.RecipeCookingStepsActivityRoute

class RecipeCookingStepsActivityRouteNavigator : ContextRouteNavigator<RecipeCookingStepsActivityRoute> {

    override fun navigate(route: RecipeCookingStepsActivityRoute, context: Context) {
        context.startActivity(
            RecipeCookingStepsActivity.createIntent(
                context,
                route.recipeId,
                WeekId(route.weekId, route.subscriptionId),
                route.showRatingInCookingDoneScreen
            )
        )
    }
}
