package com.zendemex.menu.recipefeedback.api.domain.repository

import com.zendemex.menu.recipefeedback.api.domain.model.RecipeRating
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * The customer's ratings of recipes, as the backend holds them.
 */
interface CulinaryFeedbackRepository {

    fun rateRecipe(
        recipeId: String,
        rating: Int,
        comment: String?,
        originName: String,
        weekId: String,
        menuId: String?,
    ): Completable

    /** The stored rating of [recipeId]; a recipe never rated has rating 0 and no comment. */
    fun getRecipeRatingById(recipeId: String): Observable<RecipeRating>
}
