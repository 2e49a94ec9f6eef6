/*
 * Defines what CookingDonePresenter can ask of the done page: show the recipe image, set or hide
 * the stars, toggle the request to rate, start sharing and open the rating dialog. Progress and
 * errors come through the inherited UIView and ProgressLoad.
 */
package com.zendemex.features.food.cookingsteps.ui.cooking.done

import com.zendemex.core.productfooter.api.rating.ui.model.ProductRatingUiModel
import com.zendemex.legacy.mvp.ProgressLoad
import com.zendemex.legacy.mvp.UIView
import com.zendemex.menu.recipefeedback.api.domain.model.RecipeRatingOrigin

/**
 * Contract between the cooking done page and [CookingDonePresenter].
 */
interface CookingDoneContract {

    interface View : UIView, ProgressLoad {
        fun setRecipeImage(imageUrl: String)
        fun setStarsRating(rating: Int)
        fun hideStars()
        fun showRateBegMessage()
        fun hideRateBegMessage()
        fun startSharePhotoFlow()
        fun shareRecipe(recipeName: String, recipeUrl: String)
        fun showRatingDialog(
            recipeId: String,
            recipeName: String,
            recipeRating: ProductRatingUiModel,
            imageUrl: String?,
            week: String,
            origin: RecipeRatingOrigin,
        )
    }
}
