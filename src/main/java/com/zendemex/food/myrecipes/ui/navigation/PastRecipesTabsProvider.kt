package com.zendemex.food.myrecipes.ui.navigation

import com.zendemex.food.favorites.ui.FavouriteRecipeListFragment
import com.zendemex.sharedui.adapter.TabInfo
import javax.inject.Inject

/**
 * The pages of my recipes: the favourite recipes first, then the recipes of past deliveries.
 */
class PastRecipesTabsProvider @Inject constructor() {
    fun provide(): List<TabInfo> = listOf(
        TabInfo({ FavouriteRecipeListFragment.newInstance() }, "myRecipes.tab.favorites"),
        TabInfo({ FavouriteRecipeListFragment.newInstance(past = true) }, "myRecipes.tab.previous"),
    )
}
