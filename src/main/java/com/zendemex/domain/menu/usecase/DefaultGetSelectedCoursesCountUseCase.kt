/*
 * Counts a week's selected meals by summing each selected course's quantity, so two portions of
 * one recipe count as 2; distinctUntilChanged drops repeated totals, so subscribers see only real
 * changes.
 */
package com.zendemex.domain.menu.usecase

import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.usecase.GetSelectedCoursesCountUseCase
import io.reactivex.rxjava3.core.Observable

class DefaultGetSelectedCoursesCountUseCase(
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase
) : GetSelectedCoursesCountUseCase {
    override fun observe(params: WeekId): Observable<Int> =
        getSelectedRecipesUseCase.observe(GetSelectedRecipesUseCase.Params(params))
            .map { selected -> selected.selectedCourses.sumOf { it.quantity } }
            .distinctUntilChanged()
}
