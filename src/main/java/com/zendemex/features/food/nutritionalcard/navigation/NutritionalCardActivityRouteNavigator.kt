/*
 * Route navigator that starts the nutritional card activity from a context.
 */
package com.zendemex.features.food.nutritionalcard.navigation

import android.content.Context
import com.zendemex.features.food.nutritionalcard.ui.view.NutritionalCardActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.NutritionalCardActivityRoute

/**
 * Opens the nutritional card of the route's recipe.
 */
class NutritionalCardActivityRouteNavigator : ContextRouteNavigator<NutritionalCardActivityRoute> {
    /**
     * The context must be able to start activities. The whole route goes to createIntent, which
     * copies its recipe id, name and screen name into extras.
     */
    override fun navigate(route: NutritionalCardActivityRoute, context: Context) {
        context.startActivity(NutritionalCardActivity.createIntent(context, route))
    }
}
