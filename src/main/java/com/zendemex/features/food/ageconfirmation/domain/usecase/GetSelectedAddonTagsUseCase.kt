package com.zendemex.features.food.ageconfirmation.domain.usecase

import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/**
 * Use case that returns the current selected addon tags for age verification
 *
 * Returns [Single] of [List] of [String]. The list can be empty.
 */
class GetSelectedAddonTagsUseCase(
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase
) : UseCase<WeekId, List<String>> {

    /**
     * Tags of all selected addons are merged and deduplicated. Only the first emission is taken,
     * and addons without tags add nothing.
     */
    override fun get(params: WeekId): Single<List<String>> =
        getSelectedRecipesUseCase.observe(GetSelectedRecipesUseCase.Params(weekId = params))
            .map { selectedRecipes ->
                selectedRecipes.selectedAddons
                    .flatMap { addon -> addon.addon.recipe.tags.map { it.name } }
                    .distinct()
            }
            .firstOrError()
}
