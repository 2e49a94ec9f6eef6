/*
 * Builds the recipe item list for the menu by chaining two use cases: ConvertToRecipeItemUseCase
 * maps the courses and inserts the selected add-ons, and its emitted list is passed through
 * flatMap to FilterMenuItemsBySelectionUseCase. The expansion flag decides the filtering, so an
 * expanded view shows every course plus the in-the-box add-ons, while a collapsed view also drops
 * the courses that are not in the box.
 */
package com.zendemex.domain.menu.recipeitem

import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.recipeitem.model.RecipeItem
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetRecipeItemsUseCase @Inject constructor(
    private val convertToRecipeItemUseCase: ConvertToRecipeItemUseCase,
    private val filterMenuItemsBySelectionUseCase: FilterMenuItemsBySelectionUseCase
) : UseCase<GetRecipeItemsUseCase.Params, List<RecipeItem>> {

    override fun get(params: Params): Single<List<RecipeItem>> {
        return convertToRecipeItemUseCase
            .get(
                ConvertToRecipeItemUseCase.Params(
                    courses = params.courses,
                    extras = params.extras
                )
            )
            .flatMap { items ->
                // A collapsed view keeps only the items in the box
                filterMenuItemsBySelectionUseCase
                    .get(
                        FilterMenuItemsBySelectionUseCase.Params(
                            selectedOnly = !params.isExpanded,
                            recipeItems = items
                        )
                    )
            }
    }

    data class Params(
        val courses: List<Course>,
        val extras: Extras,
        val isExpanded: Boolean
    )
}
