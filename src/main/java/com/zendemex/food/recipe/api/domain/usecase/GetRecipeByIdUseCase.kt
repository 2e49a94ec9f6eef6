/*
 * Fetches one recipe by its id through the shared use-case contract, handing the id from its
 * parameters straight to the recipe repository's single lookup.
 */
package com.zendemex.food.recipe.api.domain.usecase

import com.zendemex.food.recipe.api.domain.model.Recipe
import com.zendemex.food.recipe.api.domain.repository.RecipeRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetRecipeByIdUseCase @Inject constructor(
    private val recipeRepository: RecipeRepository,
) : UseCase<GetRecipeByIdUseCase.Params, Recipe> {

    override fun get(params: Params): Single<Recipe> = recipeRepository.getRecipe(params.recipeId)

    data class Params(val recipeId: String)
}
