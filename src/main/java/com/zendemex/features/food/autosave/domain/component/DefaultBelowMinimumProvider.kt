/*
 * Emits, for a given week, whether the number of selected courses falls short of the required
 * minimum, and by how much. The minimum is fetched once. It is combined with the live stream of
 * selected counts, so each new count is checked again against that single minimum.
 */
package com.zendemex.features.food.autosave.domain.component

import com.zendemex.food.autosave.api.domain.components.BelowMinimumProvider
import com.zendemex.food.autosave.api.domain.model.MealsBelowMinimum
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.usecase.GetMinCoursesUseCase
import com.zendemex.food.menu.api.domain.usecase.GetSelectedCoursesCountUseCase

import io.reactivex.rxjava3.core.Observable

class DefaultBelowMinimumProvider(
    private val getSelectedCoursesCountUseCase: GetSelectedCoursesCountUseCase,
    private val getMinCoursesUseCase: GetMinCoursesUseCase
) : BelowMinimumProvider {

    override fun observe(weekId: WeekId): Observable<MealsBelowMinimum> {
        // combineLatest emits nothing until both sources have produced a value.
        // distinctUntilChanged then drops consecutive equal results, so a run of No results is
        // sent only once.
        return Observable.combineLatest(
            getMinCoursesUseCase.get(weekId).toObservable(),
            getSelectedCoursesCountUseCase.observe(weekId)
        ) { minRequiredNumberOfMeals, selectedCoursesCount ->
            if (selectedCoursesCount < minRequiredNumberOfMeals) {
                // For example, a minimum of 3 and 1 selected course gives Yes(2), while 3 or more
                // selected gives No.
                MealsBelowMinimum.Yes(minRequiredNumberOfMeals - selectedCoursesCount)
            } else {
                MealsBelowMinimum.No
            }
        }
            .distinctUntilChanged()
    }
}
