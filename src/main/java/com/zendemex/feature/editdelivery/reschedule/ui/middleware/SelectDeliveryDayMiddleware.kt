/*
 * Rebuilds the reschedule screen model after a day is selected and emits it as a
 * OnDayUpdated event. Delivery options for the week and the RTE plan flag are loaded in
 * parallel. The first window of the chosen day is then passed to the mapper together with the
 * command's title and cutoff date. No error handler is attached, so failures reach the subscriber
 * as onError.
 */
package com.zendemex.feature.editdelivery.reschedule.ui.middleware

import com.zendemex.core.planapi.repository.HasRtePlanProvider
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.domain.delivery.model.getOptionsForDate
import com.zendemex.feature.editdelivery.edit.domain.usecase.GetDeliveryOptionsUseCase
import com.zendemex.feature.editdelivery.reschedule.ui.mapper.ChangeDeliveryDateTimeMapper
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryCommand
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import kotlinx.coroutines.rx3.rxSingle
import javax.inject.Inject

class SelectDeliveryDayMiddleware @Inject constructor(
    private val getDeliveryOptionsUseCase: GetDeliveryOptionsUseCase,
    private val changeDeliveryDateTimeMapper: ChangeDeliveryDateTimeMapper,
    private val hasRtePlanProvider: HasRtePlanProvider
) : SimpleMiddleware<RescheduleDeliveryCommand.SelectDeliveryDay, RescheduleDeliveryEvent.Internal> {

    override fun execute(command: RescheduleDeliveryCommand.SelectDeliveryDay): Observable<RescheduleDeliveryEvent.Internal> = Single.zip(
        getDeliveryOptionsUseCase.get(GetDeliveryOptionsUseCase.Params(command.weekId, command.utilizationFilter)),
        getHasRtePlanAsSingle()
    ) { dayOptions, hasRtePlan -> dayOptions to hasRtePlan }
        .map {
            val (dayOptions, hasRtePlan) = it
            // Example: a day whose windows are A then B yields A's handle.
            val firstHandle = dayOptions.getFirstHandleFromDay(command.day)
            // The cutoff date comes from the command rather than a fresh lookup, so it keeps
            // whatever value the command carried.
            changeDeliveryDateTimeMapper.apply(firstHandle, dayOptions, command.title, hasRtePlan, command.initialCutOffDate)
        }
        .map<RescheduleDeliveryEvent.Internal> { uiModel -> RescheduleDeliveryEvent.Internal.OnDayUpdated(uiModel) }
        .toObservable()

    /**
     * Returns an empty string when no option matches the day or the matched day has an empty
     * windows list.
     */
    private fun List<DeliveryOneOffChangeDayOption>.getFirstHandleFromDay(day: Long): String =
        getOptionsForDate(day)?.windows?.firstOrNull()?.handle.orEmpty()

    /**
     * Uses the same coroutine-to-Single bridge as the initial-load middleware, so an exception in
     * hasRtePlan fails the zip.
     */
    private fun getHasRtePlanAsSingle(): Single<Boolean> =
        rxSingle { hasRtePlanProvider.hasRtePlan() }
}
