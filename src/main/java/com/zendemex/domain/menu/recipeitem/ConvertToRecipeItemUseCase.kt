/*
 * Turns the domain courses into recipe items whose position is their list index, then, only when
 * the extras carry add-ons, hands them to AppendAddonsUseCase to place the selected add-ons among
 * them; the result is emitted as a Single.
 */
package com.zendemex.domain.menu.recipeitem

import com.zendemex.domain.menu.model.Course
import com.zendemex.domain.menu.model.Extras
import com.zendemex.domain.menu.recipeitem.model.RecipeItem
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class ConvertToRecipeItemUseCase @Inject constructor(
    private val recipeItemDomainMapper: RecipeItemDomainMapper,
    private val appendAddonsUseCase: AppendAddonsUseCase
) : UseCase<ConvertToRecipeItemUseCase.Params, List<RecipeItem>> {

    override fun get(params: Params): Single<List<RecipeItem>> {
        val courses = params.courses.mapIndexed { index, course ->
            recipeItemDomainMapper.toCourse(index, course)
        }

        // With no add-ons the append step would insert nothing, so the mapped courses are returned
        // directly.
        if (params.extras.addons.isEmpty()) {
            return Single.just(courses)
        }

        return appendAddonsUseCase.get(
            AppendAddonsUseCase.Params(
                coursesAsRecipeItems = courses,
                addons = params.extras.addons
            )
        )
    }

    data class Params(
        val courses: List<Course>,
        val extras: Extras
    )
}
