/*
 * Answers the recipe domain's repository calls through the recipes API and turns each raw response
 * into domain recipes with the raw mapper. Search flattens the query into request parameters, and
 * a favourite is set or unset with one of two calls chosen by the flag.
 */
package com.zendemex.cookbookrecipes.recipes.data

import com.zendemex.food.recipe.api.domain.model.Recipe
import com.zendemex.food.recipe.api.domain.model.RecipeSearchQuery
import com.zendemex.food.recipe.api.domain.model.RecipeSearchResult
import com.zendemex.food.recipe.api.domain.repository.RecipeRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class DefaultRecipeRepository @Inject constructor(
    private val recipeApi: RecipeApi,
    private val mapper: RecipeRawMapper,
) : RecipeRepository {

    /**
     * Empty lists and a false Thermomix switch become null, so Retrofit leaves those parameters
     * out; e.g. cuisines ["a", "b"] are sent as "a,b", and no cuisines sends no cuisine parameter.
     * The result keeps the response's total beside the mapped items.
     */
    override fun search(query: RecipeSearchQuery): Single<RecipeSearchResult> =
        recipeApi.search(
            text = query.text,
            sorting = query.sorting,
            maxPrepTimeMinutes = query.maxPrepTimeMinutes,
            maxCalories = query.maxCalories,
            cuisines = query.cuisines.takeIf { it.isNotEmpty() }?.joinToString(","),
            ingredients = query.ingredients.takeIf { it.isNotEmpty() }?.joinToString(","),
            thermomixOnly = query.thermomixOnly.takeIf { it },
            take = query.take,
            skip = query.skip,
        ).map { response -> RecipeSearchResult(response.items.map(mapper::map), response.total) }

    override fun getRecipe(recipeId: String): Single<Recipe> = recipeApi.getRecipe(recipeId).map(mapper::map)

    override fun getFavoriteRecipes(): Single<List<Recipe>> = recipeApi.getFavorites().map { it.items.map(mapper::map) }

    /**
     * true sends the add call, false sends the remove call.
     */
    override fun setFavorite(recipeId: String, isFavorite: Boolean): Completable =
        if (isFavorite) recipeApi.addFavorite(recipeId) else recipeApi.removeFavorite(recipeId)

    override fun getPastRecipes(): Single<List<Recipe>> = recipeApi.getPastRecipes().map { it.items.map(mapper::map) }
}
