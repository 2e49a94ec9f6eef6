package com.zendemex.feature.editdelivery.reschedule.ui.delegate

import com.zendemex.core.editdelivery.util.ErrorMessageMapper
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.model.getWindow
import com.zendemex.domain.delivery.options.reschedule.ChangeDeliveryDayUseCase
import com.zendemex.feature.editdelivery.edit.domain.usecase.GetDeliveryOptionsUseCase
import com.zendemex.feature.editdelivery.reschedule.ui.mapper.ChangeDeliveryDateTimeMapper
import com.zendemex.feature.editdelivery.reschedule.ui.middleware.ProcessRescheduleDeliveryConfirmationPredicate
import com.zendemex.feature.editdelivery.reschedule.ui.middleware.RescheduleDeliveryLoadInitialMiddleware
import com.zendemex.feature.editdelivery.reschedule.ui.middleware.SelectDeliveryDayMiddleware
import com.zendemex.feature.editdelivery.reschedule.ui.middleware.UpdateDeliveryPriceMessagePredicate
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryCommand
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryConfirmationUiModel
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent
import com.zendemex.feature.editdelivery.reschedule.ui.model.SelectedDeliveryDateTime
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.support.tea.MiddlewareDelegate
import io.reactivex.rxjava3.core.Observable
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject

/**
 * Runs the reschedule screen's commands: loading the days, choosing a day, the chosen slot's fee,
 * the check before confirming and moving the delivery in the backend. A day that is no longer
 * offered is refused with the backend's message. Analytics commands send nothing here.
 */
class RescheduleDeliveryMiddlewareDelegate @Inject constructor(
    private val loadInitialMiddleware: RescheduleDeliveryLoadInitialMiddleware,
    private val selectDeliveryDayMiddleware: SelectDeliveryDayMiddleware,
    private val getDeliveryOptionsUseCase: GetDeliveryOptionsUseCase,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val changeDeliveryDayUseCase: ChangeDeliveryDayUseCase,
    private val errorMessageMapper: ErrorMessageMapper,
    private val stringProvider: StringProvider,
) : MiddlewareDelegate<RescheduleDeliveryCommand, RescheduleDeliveryEvent> {

    override fun processCommands(command: RescheduleDeliveryCommand): Observable<RescheduleDeliveryEvent> = when (command) {
        is RescheduleDeliveryCommand.LoadInitialData -> loadInitialMiddleware.execute(command).cast(RescheduleDeliveryEvent::class.java)
        is RescheduleDeliveryCommand.SelectDeliveryDay -> selectDeliveryDayMiddleware.execute(command)
            .cast(RescheduleDeliveryEvent::class.java)
            .onErrorReturn { RescheduleDeliveryEvent.Internal.OnSelectDateTimeError(errorMessageMapper.apply(it)) }

        is RescheduleDeliveryCommand.UpdateDeliveryPriceMessage -> days(command.weekId, command.utilizationFilter)
            .filter(UpdateDeliveryPriceMessagePredicate(command))
            .firstElement()
            .map<RescheduleDeliveryEvent> { day ->
                RescheduleDeliveryEvent.Internal.OnDeliveryPriceMessageUpdated(
                    day.getWindow(command.id)?.price?.let { ChangeDeliveryDateTimeMapper.priceText(stringProvider, it) }
                )
            }
            .toObservable()
            .onErrorReturnItem(RescheduleDeliveryEvent.Internal.Ignore)

        is RescheduleDeliveryCommand.ProcessRescheduleDeliveryConfirmation -> days(command.weekId, command.utilizationFilter)
            .filter(ProcessRescheduleDeliveryConfirmationPredicate(command))
            .firstOrError()
            .map<RescheduleDeliveryEvent> { day ->
                val window = requireNotNull(day.getWindow(command.deliveryDate))
                val selected = SelectedDeliveryDateTime(
                    handle = window.handle,
                    deliveryDate = ChangeDeliveryDateTimeMapper.parse(day.date),
                    deliveryFrom = window.deliveryFrom,
                    deliveryTo = window.deliveryTo,
                    price = window.price,
                )
                if (command.allowConfirmation) {
                    RescheduleDeliveryEvent.Internal.OnConfirmationRequired(selected)
                } else {
                    RescheduleDeliveryEvent.Internal.NoConfirmationRequired(selected)
                }
            }
            .onErrorReturn { RescheduleDeliveryEvent.Internal.OnSelectDateTimeError(errorMessageMapper.apply(it)) }
            .toObservable()

        // Only this week's delivery moves, so no choice between this week and every week is offered.
        is RescheduleDeliveryCommand.LoadConfirmationInitialData -> Observable.just(
            RescheduleDeliveryEvent.Internal.ConfirmationDataLoaded(
                RescheduleDeliveryConfirmationUiModel(
                    title = stringProvider.getString("mydeliveries.manageweek.changeday.confirmation.title"),
                    deliveryDate = describe(command.selectedDeliveryDateTime),
                    description = stringProvider.getString("mydeliveries.manageweek.changeday.confirmation.description"),
                    oneOffOptions = emptyList(),
                    backButtonText = stringProvider.getString("mydeliveries.manageweek.back"),
                    confirmButtonText = stringProvider.getString("mydeliveries.manageweek.confirm"),
                )
            )
        )

        is RescheduleDeliveryCommand.ConfirmRescheduleDelivery -> confirm(command)
        is RescheduleDeliveryCommand.Analytics -> Observable.empty()
    }

    private fun days(weekId: com.zendemex.food.menu.api.WeekId, filter: com.zendemex.domain.delivery.options.reschedule.mapper.DeliveryOneOffOptionsMapper.Filter) =
        getDeliveryOptionsUseCase.get(GetDeliveryOptionsUseCase.Params(weekId, filter)).flattenAsObservable { it }

    private fun confirm(command: RescheduleDeliveryCommand.ConfirmRescheduleDelivery): Observable<RescheduleDeliveryEvent> {
        val selected = command.selectedDeliveryDateTime
            ?: return Observable.just(RescheduleDeliveryEvent.Internal.OnConfirmError(stringProvider.getString("mydeliveries.manageweek.changeday.nothingselected")))
        return getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(command.weekId.subscriptionId, command.weekId.id))
            .firstOrError()
            .flatMap { current ->
                changeDeliveryDayUseCase.get(
                    ChangeDeliveryDayUseCase.Params(
                        subscriptionId = command.weekId.subscriptionId,
                        deliveryDateId = command.weekId.id,
                        handle = selected.handle,
                        isOneOff = command.state == RescheduleDeliveryConfirmationUiModel.State.ONE_OFF,
                    )
                ).map<RescheduleDeliveryEvent> { moved ->
                    RescheduleDeliveryEvent.Internal.OnConfirmSucceed(
                        EditDeliveryRoute.EditDeliveryResult.DeliveryRescheduled(
                            currentDeliveryDate = current.defaultDeliveryDate,
                            newDeliveryDate = moved.defaultDeliveryDate,
                            newDeliveryFrom = selected.deliveryFrom,
                            newDeliveryTo = selected.deliveryTo,
                            successMessage = stringProvider.getString("mydeliveries.manageweek.changeday.success")
                                .replace("[DATE]", describe(selected)),
                            isOneOff = command.state == RescheduleDeliveryConfirmationUiModel.State.ONE_OFF,
                        )
                    )
                }
            }
            .onErrorReturn { RescheduleDeliveryEvent.Internal.OnConfirmError(errorMessageMapper.apply(it)) }
            .toObservable()
    }

    /** "Thursday, 7 January, 08:00 - 12:00". */
    private fun describe(selected: SelectedDeliveryDateTime): String {
        val day = selected.deliveryDate?.format(DateTimeFormatter.ofPattern("EEEE, d MMMM", Locale.getDefault())).orEmpty()
        return "$day, ${selected.deliveryFrom} - ${selected.deliveryTo}"
    }
}
