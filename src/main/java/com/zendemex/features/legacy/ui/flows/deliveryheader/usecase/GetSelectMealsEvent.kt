/*
 * Builds one SelectMealsEvent for a week and the entry point it was opened from, as a Single.
 * Single.zip reads six sources at once and combines them: the customer, the week's analytics
 * status, the tracking cut-off status, the delivery date, the ultimate cut-off status and whether
 * meals were chosen. firstOrError cuts each streaming source down to its first value, so the event
 * reflects the state at the moment of the call.
 */
package com.zendemex.features.legacy.ui.flows.deliveryheader.usecase

import com.zendemex.core.editdelivery.domain.usecase.GetAnalyticsWeekStatusUseCase
import com.zendemex.core.highlightunselectedweeks.domain.model.MealChoiceStatus
import com.zendemex.core.highlightunselectedweeks.domain.model.SelectMealsEventEntryPoint
import com.zendemex.core.highlightunselectedweeks.domain.model.UltimateCutOffStatus
import com.zendemex.core.highlightunselectedweeks.domain.usecase.GetDeliveryUltimateCutOffStatusUseCase
import com.zendemex.core.highlightunselectedweeks.domain.usecase.GetEventTrackingCutOffStatusUseCase
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.menu.usecase.IsAfterMealSelectionUseCase
import com.zendemex.features.menuviewinterface.analytics.SelectMealsEvent
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The analytics event of starting to choose a week's meals from [SelectMealsEventEntryPoint]: the
 * customer, the week's status and cut-offs, and whether its meals were chosen already.
 */
class GetSelectMealsEvent @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val getAnalyticsWeekStatusUseCase: GetAnalyticsWeekStatusUseCase,
    private val getEventTrackingCutOffStatusUseCase: GetEventTrackingCutOffStatusUseCase,
    private val getDeliveryUltimateCutOffStatusUseCase: GetDeliveryUltimateCutOffStatusUseCase,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val isAfterMealSelectionUseCase: IsAfterMealSelectionUseCase,
) {

    /**
     * As an operator, this can be called as getSelectMealsEvent[weekId, entryPoint]. If any source
     * fails, or a stream completes without a value (firstOrError then fails), the whole Single
     * fails and no event is built. Loyalty is the box count as text, so 12 boxes gives "12". A
     * cut-off that is not Available gives "n/a", and meals count as SELECTED_MEALS only after meal
     * selection.
     */
    operator fun get(weekId: WeekId, entryPoint: SelectMealsEventEntryPoint): Single<SelectMealsEvent> =
        Single.zip(
            customerRepository.getCustomer().firstOrError(),
            getAnalyticsWeekStatusUseCase.get(weekId),
            getEventTrackingCutOffStatusUseCase.get(weekId),
            getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(weekId.subscriptionId, weekId.id)).firstOrError(),
            getDeliveryUltimateCutOffStatusUseCase.get(weekId),
            isAfterMealSelectionUseCase.observe(IsAfterMealSelectionUseCase.Params(weekId.subscriptionId, weekId.id)).firstOrError(),
        ) { customer, weekStatus, cutOffStatus, deliveryDate, ultimateCutOff, isAfterMealSelection ->
            SelectMealsEvent(
                weekId = weekId,
                customerId = customer.id,
                loyalty = customer.boxesReceived.toString(),
                weekStatus = weekStatus,
                clickEntryPoint = entryPoint,
                cutOffStatus = cutOffStatus.value,
                personalCutOffDate = deliveryDate.cutoffDate,
                ultimateCutOffDate = (ultimateCutOff as? UltimateCutOffStatus.Available)?.ultimateCutOffDate ?: "n/a",
                mealChoice = if (isAfterMealSelection) MealChoiceStatus.SELECTED_MEALS else MealChoiceStatus.DEFAULT_MEALS,
            )
        }
}
