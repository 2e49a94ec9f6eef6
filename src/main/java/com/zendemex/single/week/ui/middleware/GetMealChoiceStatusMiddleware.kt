/*
 * Reports whether meals have been chosen for a subscription's week as a MealChoiceStatus. The
 * command's clickEntryPoint is carried unchanged into each resulting event alongside the status.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.core.highlightunselectedweeks.domain.model.MealChoiceStatus
import com.zendemex.domain.menu.usecase.IsAfterMealSelectionUseCase
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class GetMealChoiceStatusMiddleware @Inject constructor(
    private val isAfterMealSelectionUseCase: IsAfterMealSelectionUseCase
) : SimpleMiddleware<SingleWeekCommand.GetMealChoiceStatus, SingleWeekEvent.Internal> {

    /**
     * The use case is observed rather than read once, so every boolean it emits produces a new
     * OnMealChoiceStatusObtained event. True maps to SELECTED_MEALS and false to DEFAULT_MEALS.
     */
    override fun execute(command: SingleWeekCommand.GetMealChoiceStatus): Observable<SingleWeekEvent.Internal> =
        isAfterMealSelectionUseCase.observe(IsAfterMealSelectionUseCase.Params(command.subscriptionId, command.weekId))
            .map { isAfterMealSelection ->
                SingleWeekEvent.Internal.OnMealChoiceStatusObtained(
                    status = if (isAfterMealSelection) {
                        MealChoiceStatus.SELECTED_MEALS
                    } else {
                        MealChoiceStatus.DEFAULT_MEALS
                    },
                    clickEntryPoint = command.clickEntryPoint
                )
            }
}
