package com.zendemex.domain.menu.usecase

import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Whether a week's box already holds chosen meals (the menu's saved selection has a meal in it that is not
 * still preselected for the customer).
 */
class IsAfterMealSelectionUseCase @Inject constructor(
    private val getMenuUseCase: GetMenuUseCase,
) : ObservableUseCase<IsAfterMealSelectionUseCase.Params, Boolean> {

    override fun observe(parameter: Params): Observable<Boolean> =
        getMenuUseCase.observe(GetMenuUseCase.Params(parameter.subscriptionId, parameter.weekId))
            .map { menu -> !menu.meals.mealsPreselected && menu.meals.courses.any { it.isSelected } }

    data class Params(
        val subscriptionId: String,
        val weekId: String,
    )
}
