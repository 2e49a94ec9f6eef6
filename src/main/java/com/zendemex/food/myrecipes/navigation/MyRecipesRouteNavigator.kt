package com.zendemex.food.myrecipes.navigation

import android.content.Context
import com.zendemex.food.myrecipes.ui.MyRecipesActivity
import com.zendemex.navigation.navigator.ContextRouteNavigator
import com.zendemex.route.MyRecipesRoute

/** Opens my recipes on its past deliveries' page, which every first-commit caller of the route names. */
class MyRecipesRouteNavigator : ContextRouteNavigator<MyRecipesRoute> {
    override fun navigate(route: MyRecipesRoute, context: Context) {
        context.startActivity(MyRecipesActivity.newIntent(context).putExtra("KEY_OPEN_WITH_PREVIOUS_RECIPES", true))
    }
}
