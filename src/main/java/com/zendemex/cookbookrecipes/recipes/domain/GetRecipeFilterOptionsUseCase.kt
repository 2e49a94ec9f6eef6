/*
 * Loads the filter options from the recipes API and copies each raw cuisine and ingredient into a
 * domain option, keeping their order. The Unit parameter is ignored, and a failed request fails
 * the returned Single.
 */
package com.zendemex.cookbookrecipes.recipes.domain

import com.zendemex.cookbookrecipes.recipes.data.RecipeApi
import com.zendemex.cookbookrecipes.recipes.domain.model.RecipeFilterOptions
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetRecipeFilterOptionsUseCase @Inject constructor(
    private val recipeApi: RecipeApi,
) : UseCase<Unit, RecipeFilterOptions> {

    override fun get(params: Unit): Single<RecipeFilterOptions> = recipeApi.getFilterOptions().map { raw ->
        RecipeFilterOptions(
            cuisines = raw.cuisines.map { RecipeFilterOptions.Option(it.id, it.name) },
            ingredients = raw.ingredients.map { RecipeFilterOptions.Option(it.id, it.name) },
        )
    }
}
