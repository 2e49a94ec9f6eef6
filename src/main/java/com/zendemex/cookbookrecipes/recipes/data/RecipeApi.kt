package com.zendemex.cookbookrecipes.recipes.data

import com.zendemex.cookbookrecipes.recipes.data.model.RecipeFilterOptionsRaw
import com.zendemex.cookbookrecipes.recipes.data.model.RecipeRaw
import com.zendemex.cookbookrecipes.recipes.data.model.RecipeSearchResponseRaw
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The recipes backend: the archive's search and recipes, and the customer's favourites and past recipes.
 */
interface RecipeApi {

    /** Lists are comma-separated; unset filters are left out. */
    @GET("api/recipes/search")
    fun search(
        @Query("q") text: String,
        @Query("sort") sorting: String,
        @Query("maxTime") maxPrepTimeMinutes: Int?,
        @Query("maxCalories") maxCalories: Int?,
        @Query("cuisine") cuisines: String?,
        @Query("ingredient") ingredients: String?,
        @Query("thermomix") thermomixOnly: Boolean?,
        @Query("take") take: Int,
        @Query("skip") skip: Int,
    ): Single<RecipeSearchResponseRaw>

    /** The cuisines and ingredients the archive's recipes can be filtered by. */
    @GET("api/recipes/filters")
    fun getFilterOptions(): Single<RecipeFilterOptionsRaw>

    @GET("api/recipes/{id}")
    fun getRecipe(@Path("id") recipeId: String): Single<RecipeRaw>

    @GET("api/customers/me/favorites")
    fun getFavorites(): Single<RecipeSearchResponseRaw>

    @PUT("api/customers/me/favorites/{id}")
    fun addFavorite(@Path("id") recipeId: String): Completable

    @DELETE("api/customers/me/favorites/{id}")
    fun removeFavorite(@Path("id") recipeId: String): Completable

    @GET("api/customers/me/recipes/past")
    fun getPastRecipes(): Single<RecipeSearchResponseRaw>
}
