/*
 * Builds the analytics payload for a week in the weekly navigation by combining six independent
 * lookups keyed by the same WeekId into one WeekNavigationEventInfo. Single.zip subscribes to all
 * six sources and emits once every one has produced a value. It fails if any source fails, so only
 * the personal cut-off lookup, which has its own fallback, cannot break the event. The remaining
 * fields are copied from the WeekId or read synchronously from the experiment flag.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.usecase

import com.zendemex.core.editdelivery.domain.usecase.GetAnalyticsWeekStatusUseCase
import com.zendemex.core.highlightunselectedweeks.domain.model.MealChoiceStatus
import com.zendemex.core.highlightunselectedweeks.domain.model.UltimateCutOffStatus
import com.zendemex.core.highlightunselectedweeks.domain.usecase.GetDeliveryUltimateCutOffStatusUseCase
import com.zendemex.core.highlightunselectedweeks.domain.usecase.GetEventTrackingCutOffStatusUseCase
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.IsDeliveryDatePreCutoffUseCase
import com.zendemex.domain.menu.usecase.IsAfterMealSelectionUseCase
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.WeekNavigationEventInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.UseCase
import com.zendemex.weekly.nav.bar.api.IsUserAllocationToWeeklyNavigationExperimentControl
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Resolves a WeekId into a single analytics event snapshot and keeps no state between calls.
 */
class GetWeekNavigationEventInfoUseCase @Inject constructor(
    private val getAnalyticsWeekStatusUseCase: GetAnalyticsWeekStatusUseCase,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getDeliveryUltimateCutOffStatusUseCase: GetDeliveryUltimateCutOffStatusUseCase,
    private val getEventTrackingCutOffStatusUseCase: GetEventTrackingCutOffStatusUseCase,
    private val isDeliveryDatePreCutoffUseCase: IsDeliveryDatePreCutoffUseCase,
    private val isAfterMealSelectionUseCase: IsAfterMealSelectionUseCase,
    private val isUserAllocationToWeeklyNavigationExperimentControl: IsUserAllocationToWeeklyNavigationExperimentControl,
) : UseCase<WeekId, WeekNavigationEventInfo> {

    /**
     * The lambda parameters follow the order of the zipped sources, so reordering the sources
     * without reordering the lambda silently swaps fields of the same type. The experiment flag is
     * read inside the combiner, so it reflects its value when the last source emits rather than
     * when get was called.
     */
    override fun get(params: WeekId): Single<WeekNavigationEventInfo> =
        Single
            .zip(
                getAnalyticsWeekStatusUseCase.get(params),
                getEventTrackingCutOffStatusUseCase.get(params),
                isDeliveryDatePreCutoffUseCase.get(params), // isEditBadgeShown
                getMealChoice(params),
                getPersonalCutOffDate(params),
                getUltimateCutOffDate(params),
            ) { weekStatus, eventTrackingCutOffStatus, isEditBadgeShown, mealChoiceType, personalCutOffDate, ultimateCutOffDate ->
                WeekNavigationEventInfo(
                    subscriptionId = params.subscriptionId,
                    weekId = params.id,
                    weekStatus = weekStatus,
                    isEditBadgeShown = isEditBadgeShown,
                    cutOffStatus = eventTrackingCutOffStatus.value,
                    deliveryCutOffDate = personalCutOffDate,
                    deliveryUltimateCutOffDate = ultimateCutOffDate,
                    mealChoiceType = mealChoiceType,
                    experimentControlGroup = if (isUserAllocationToWeeklyNavigationExperimentControl.get()) "BottomNavigation" else null,
                )
            }

    /**
     * Only the first emission of the observable is used, and an empty completion becomes an error
     * that fails the whole zip. A true result maps to the selected-meals status value, and false
     * maps to the default-meals value.
     */
    private fun getMealChoice(weekId: WeekId): Single<String> =
        isAfterMealSelectionUseCase
            .observe(
                IsAfterMealSelectionUseCase.Params(
                    subscriptionId = weekId.subscriptionId,
                    weekId = weekId.id,
                ),
            ).firstOrError()
            .map { isAfterMealChoice ->
                if (isAfterMealChoice) MealChoiceStatus.SELECTED_MEALS.value else MealChoiceStatus.DEFAULT_MEALS.value
            }

    /**
     * Only the first delivery date emitted is used, and any error is replaced by the fallback
     * below, so this source never fails the zip.
     */
    private fun getPersonalCutOffDate(weekId: WeekId): Single<String> =
        getDeliveryDateUseCase
            .observe(
                GetDeliveryDateUseCase.Params(
                    subscriptionId = weekId.subscriptionId,
                    deliveryDateId = weekId.id,
                ),
            )
            .firstOrError()
            .map { it.cutoffDate }
            // A missing delivery date becomes an empty string so the event can still be built.
            .onErrorReturnItem("")

    private fun getUltimateCutOffDate(weekId: WeekId): Single<String> =
        getDeliveryUltimateCutOffStatusUseCase
            .get(weekId)
            .map {
                // The Available case yields its own cut-off date, and the UnAvailable case yields
                // the literal "n/a". Errors from the status lookup are not caught here and fail
                // the whole event.
                when (it) {
                    is UltimateCutOffStatus.Available -> it.ultimateCutOffDate
                    is UltimateCutOffStatus.UnAvailable -> "n/a"
                }
            }
}
