package com.zendemex.cookbookrecipes.share.ui

import com.zendemex.food.recipe.api.domain.model.Recipe
import com.zendemex.legacy.mvp.MvpView

interface RecipeShareContract {
    interface View : MvpView {
        /** Offers [recipe]'s web page to the apps that share. */
        fun shareRecipe(recipe: Recipe)
    }
}
