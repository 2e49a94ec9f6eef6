/*
 * Builds the list of courses to send when a week's cart selection is saved. It reads the current
 * selection once from the selection stream and keeps only the courses with a positive quantity.
 */
package com.zendemex.food.saveselection.domain.usecase

import com.zendemex.domain.menu.model.SaveCartSelectionData
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/**
 * The week's chosen courses (with their quantity) as the save endpoint takes them.
 */
class GetCoursesForSavingUseCase(
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase
) : UseCase<GetCoursesForSavingUseCase.Params, List<SaveCartSelectionData.CourseToSave>> {

    /**
     * firstOrError takes the selection as it stands at subscription, and a stream that completes
     * empty fails the Single. For example, quantities 2, 0 and 1 give two entries.
     */
    override fun get(params: Params): Single<List<SaveCartSelectionData.CourseToSave>> =
        getSelectedRecipesUseCase.observe(GetSelectedRecipesUseCase.Params(WeekId(params.weekId, params.subscriptionId)))
            .firstOrError()
            .map { selected ->
                selected.selectedCourses
                    .filter { it.quantity > 0 }
                    .map { SaveCartSelectionData.CourseToSave(it.course.recipe.id, it.course.index, it.quantity) }
            }

    /**
     * Declared with the subscription first, while WeekId is built with the week id first.
     */
    data class Params(val subscriptionId: String, val weekId: String)
}
