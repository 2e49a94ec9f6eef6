/*
 * Emits the floating button state for one week by combining the week's editable status with its
 * below-minimum meal check. The status stream leads. Each status it emits switches to either a
 * fixed Hidden value or a live mapping of the below-minimum stream. So the result keeps updating
 * for as long as either source emits.
 */
package com.zendemex.menu.floatingcta.domain.usecase

import com.zendemex.core.food.browsebycategory.api.domain.model.EditableWeekStatus
import com.zendemex.core.food.browsebycategory.api.domain.provider.EditableWeekStatusProvider
import com.zendemex.food.autosave.api.domain.components.BelowMinimumProvider
import com.zendemex.food.autosave.api.domain.model.MealsBelowMinimum
import com.zendemex.menu.floatingcta.domain.model.MenuFloatingCTAButtonType
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable

class GetBrowseFloatingButtonMealsSelectionInfoUseCase(
    private val belowMinimumProvider: BelowMinimumProvider,
    private val editableWeekStatusProvider: EditableWeekStatusProvider
) : ObservableUseCase<GetBrowseFloatingButtonParams, MenuFloatingCTAButtonType> {
    override fun observe(params: GetBrowseFloatingButtonParams): Observable<MenuFloatingCTAButtonType> {
        // switchMap drops the previous inner stream whenever a new status arrives, so once a week
        // turns Skipped it stops emitting meal-based states.
        return editableWeekStatusProvider.get(weekId = params.weekId.id).switchMap { status ->
            if (status is EditableWeekStatus.Skipped) {
                Observable.just(MenuFloatingCTAButtonType.Hidden)
            } else {
                observerMenuFloatingButtonType(params)
            }
        }
    }

    /**
     * Yes passes its missing-meal count to the label state, and No forwards the caller's
     * isMealSelection flag into ConfirmOrder.
     */
    private fun observerMenuFloatingButtonType(param: GetBrowseFloatingButtonParams): Observable<MenuFloatingCTAButtonType> =
        belowMinimumProvider.observe(weekId = param.weekId).map { result ->
            when (result) {
                is MealsBelowMinimum.Yes -> MenuFloatingCTAButtonType.SelectNumberOfMeals(result.numberOfMissingMeals)
                is MealsBelowMinimum.No -> MenuFloatingCTAButtonType.ConfirmOrder(param.isMealSelection)
            }
        }
}
