/*
 * Reports, as a tracking string, whether a week is past meal selection. It takes the first
 * emission of the after-meal-selection check for the subscription and week, erroring if none
 * arrives, and maps true to SELECTED_MEALS and false to DEFAULT_MEALS before returning the enum's
 * value.
 */
package com.zendemex.core.dsattracking.domain.usecase

import com.zendemex.core.dsattracking.domain.model.MealChoiceStatus
import com.zendemex.domain.menu.usecase.IsAfterMealSelectionUseCase
import com.zendemex.food.menu.api.WeekId

import io.reactivex.rxjava3.core.Single

class DefaultGetMealChoice(
    private val isAfterMealSelectionUseCase: IsAfterMealSelectionUseCase
) : GetMealChoice {

    override fun get(
        params: WeekId
    ): Single<String> = isAfterMealSelectionUseCase.observe(
        parameter = IsAfterMealSelectionUseCase.Params(
            subscriptionId = params.subscriptionId,
            weekId = params.id,
        )
    ).firstOrError()
        .map { isAfterMealChoice ->
            when (isAfterMealChoice) {
                true -> MealChoiceStatus.SELECTED_MEALS
                false -> MealChoiceStatus.DEFAULT_MEALS
            }.run { value }
        }
}
