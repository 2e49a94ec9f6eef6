package com.zendemex.cookbookrecipes.share.ui

import android.content.Context
import android.content.Intent
import com.zendemex.food.recipe.api.domain.model.Recipe

/**
 * Shares a recipe of [screenName]'s list: its web page through the system share sheet.
 */
class RecipeShareView(private val context: Context, override val screenName: String) :
    RecipeShareContract.View, TrackingScreenProvider {

    override fun shareRecipe(recipe: Recipe) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, recipe.name)
            .putExtra(Intent.EXTRA_TEXT, recipe.websiteUrl)
        context.startActivity(Intent.createChooser(send, recipe.name))
    }
}
