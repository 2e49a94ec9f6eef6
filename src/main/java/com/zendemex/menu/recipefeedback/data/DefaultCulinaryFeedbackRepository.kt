/*
 * Adapts CulinaryFeedbackApi to the repository interface by packing the rating arguments into a
 * request body and turning the response into a RecipeRating.
 */
package com.zendemex.menu.recipefeedback.data

import com.zendemex.menu.recipefeedback.api.domain.model.RecipeRating
import com.zendemex.menu.recipefeedback.api.domain.repository.CulinaryFeedbackRepository
import com.zendemex.menu.recipefeedback.data.model.RateRecipeRequestRaw
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/**
 * Reads and writes the customer's ratings at the backend.
 */
internal class DefaultCulinaryFeedbackRepository(
    private val api: CulinaryFeedbackApi,
) : CulinaryFeedbackRepository {

    /**
     * weekId is sent as the body's week field and originName as its origin field.
     */
    override fun rateRecipe(
        recipeId: String,
        rating: Int,
        comment: String?,
        originName: String,
        weekId: String,
        menuId: String?,
    ): Completable = api.rate(recipeId, RateRecipeRequestRaw(rating, comment, originName, weekId, menuId))

    /**
     * The Single becomes an Observable that emits one rating and then completes; week stays null
     * because the response carries none.
     */
    override fun getRecipeRatingById(recipeId: String): Observable<RecipeRating> =
        api.getRating(recipeId)
            .map { RecipeRating(it.recipeId, it.rating, it.comment) }
            .toObservable()
}
