/*
 * Emits either every recipe item or, when selectedOnly is true, only the items in the box, keeping
 * their order; courses and add-ons are filtered alike.
 */
package com.zendemex.domain.menu.recipeitem

import com.zendemex.domain.menu.recipeitem.model.RecipeItem
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class FilterMenuItemsBySelectionUseCase @Inject constructor() : UseCase<FilterMenuItemsBySelectionUseCase.Params, List<RecipeItem>> {

    override fun get(params: Params): Single<List<RecipeItem>> {
        return if (params.selectedOnly) {
            val selectedMenuItems = params.recipeItems.filter { it.isInTheBox }
            Single.just(selectedMenuItems)
        } else {
            // The input list itself is emitted, not a copy.
            Single.just(params.recipeItems)
        }
    }

    data class Params(
        val selectedOnly: Boolean,
        val recipeItems: List<RecipeItem>
    )
}
