/*
 * Turns the recipe repository's favourite recipes into favourite markers, logging and swallowing
 * any failure.
 */
package com.zendemex.features.pastdeliveries.domain

import com.zendemex.food.recipe.api.domain.repository.RecipeRepository
import com.zendemex.menu.recipefeedback.api.domain.model.RecipeFavorite
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import timber.log.Timber

/** Reads the favourites from the recipes backend; when that fails no heart is filled. */
class DefaultGetPastDeliveryFavoriteRecipesUseCase @Inject constructor(
    private val recipeRepository: RecipeRepository,
) : GetPastDeliveryFavoriteRecipesUseCase {

    /**
     * Every returned recipe is marked as a favourite. On failure the error is logged and an empty
     * list is emitted instead, so the joined past deliveries page still loads, just with no hearts
     * filled.
     */
    override fun observe(params: Unit): Observable<GetPastDeliveryFavoriteRecipesUseCase.Result> =
        recipeRepository.getFavoriteRecipes()
            .map { recipes -> GetPastDeliveryFavoriteRecipesUseCase.Result(recipes.map { RecipeFavorite(it.id, isFavorite = true) }) }
            .doOnError(Timber::e)
            .onErrorReturnItem(GetPastDeliveryFavoriteRecipesUseCase.Result(emptyList()))
            .toObservable()
}
