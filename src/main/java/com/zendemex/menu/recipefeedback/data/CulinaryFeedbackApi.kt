/*
 * Retrofit endpoints for the signed-in customer's rating of one recipe; both use the same path,
 * keyed by recipe id.
 */
package com.zendemex.menu.recipefeedback.data

import com.zendemex.menu.recipefeedback.data.model.RateRecipeRequestRaw
import com.zendemex.menu.recipefeedback.data.model.RecipeRatingRaw
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/** The customer's recipe ratings. */
interface CulinaryFeedbackApi {

    @GET("api/customers/me/ratings/{recipeId}")
    fun getRating(@Path("recipeId") recipeId: String): Single<RecipeRatingRaw>

    /**
     * The PUT sends the whole rating for the recipe; the Completable carries only success or
     * failure, with no response body.
     */
    @PUT("api/customers/me/ratings/{recipeId}")
    fun rate(@Path("recipeId") recipeId: String, @Body body: RateRecipeRequestRaw): Completable
}
