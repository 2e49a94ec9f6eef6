package com.zendemex.food.recipe.api.domain.repository

import com.zendemex.food.recipe.api.domain.model.Recipe
import com.zendemex.food.recipe.api.domain.model.RecipeSearchQuery
import com.zendemex.food.recipe.api.domain.model.RecipeSearchResult
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * The recipe archive (cookbook) and the signed-in customer's recipes: favourites and the recipes of
 * their past deliveries.
 */
interface RecipeRepository {
    fun search(query: RecipeSearchQuery): Single<RecipeSearchResult>

    fun getRecipe(recipeId: String): Single<Recipe>

    fun getFavoriteRecipes(): Single<List<Recipe>>

    fun setFavorite(recipeId: String, isFavorite: Boolean): Completable

    fun getPastRecipes(): Single<List<Recipe>>
}
