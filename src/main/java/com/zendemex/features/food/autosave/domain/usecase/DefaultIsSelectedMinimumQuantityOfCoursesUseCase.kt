/*
 * Answers whether enough courses are selected. It loads the minimum for the params' week and
 * subscription, then maps that minimum to a Boolean with a predicate built from the same params.
 * An error from the minimum lookup ends the Single with that error.
 */
package com.zendemex.features.food.autosave.domain.usecase

import com.zendemex.food.autosave.api.domain.usecase.IsSelectedMinimumQuantityOfCoursesUseCase
import com.zendemex.food.autosave.api.domain.usecase.IsSelectedMinimumQuantityOfCoursesUseCaseParams
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.usecase.GetMinCoursesUseCase
import io.reactivex.rxjava3.core.Single

internal class DefaultIsSelectedMinimumQuantityOfCoursesUseCase(
    private val getMinCoursesUseCase: GetMinCoursesUseCase
) : IsSelectedMinimumQuantityOfCoursesUseCase {
    override fun get(params: IsSelectedMinimumQuantityOfCoursesUseCaseParams): Single<Boolean> =
        getMinCoursesUseCase.get(WeekId(params.weekId, params.subscriptionId))
            .map(SelectedCoursesMinimumPredicate(params))
}
