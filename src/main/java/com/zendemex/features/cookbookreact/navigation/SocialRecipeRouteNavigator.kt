/*
 * Opens the social recipe screen for a SocialRecipeRoute by building SocialRecipeActivity's intent
 * with the route's url and starting it from the given context.
 */
package com.zendemex.features.cookbookreact.navigation

import android.content.Context
import com.zendemex.features.cookbookreact.ui.SocialRecipeActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.SocialRecipeRoute

class SocialRecipeRouteNavigator : ContextRouteNavigator<SocialRecipeRoute> {
    override fun navigate(route: SocialRecipeRoute, context: Context) {
        val intent = SocialRecipeActivity.newIntent(context = context, url = route.url)
        context.startActivity(intent)
    }
}
