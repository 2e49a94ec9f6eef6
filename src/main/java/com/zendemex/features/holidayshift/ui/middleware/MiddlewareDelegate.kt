/*
 * Turns each command of the holiday shift sheet into an Observable of the event that answers it.
 * Loading reads the reschedule info once and splits it into confirmation data, tracking data and
 * the sheet's model. Later commands carry that tracking data back, so track can fetch the week's
 * parameters before sending an event. Accept, reschedule and confirm emit their event only after
 * tracking has succeeded.
 */
package com.zendemex.features.holidayshift.ui.middleware

import com.zendemex.features.holidayshift.domain.events.AcceptNewDeliveryDateEvent
import com.zendemex.features.holidayshift.domain.events.ConfirmEvent
import com.zendemex.features.holidayshift.domain.events.HolidayShiftEvent
import com.zendemex.features.holidayshift.domain.events.PickAnotherDayEvent
import com.zendemex.features.holidayshift.domain.usecases.GetHolidayShiftEventParametersUseCase
import com.zendemex.features.holidayshift.domain.usecases.GetRescheduleDeliveryInfoUseCase
import com.zendemex.features.holidayshift.ui.mapper.AcceptUiModelMapper
import com.zendemex.features.holidayshift.ui.mapper.HolidayShiftUiModelMapper
import com.zendemex.features.holidayshift.ui.model.Command
import com.zendemex.features.holidayshift.ui.model.ConfirmData
import com.zendemex.features.holidayshift.ui.model.Event
import com.zendemex.features.holidayshift.ui.model.EventData
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.provider.ScreenNameProvider
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import com.zendemex.support.tea.MiddlewareDelegate as TeaMiddlewareDelegate

/**
 * Runs the holiday shift sheet's commands: loads the week's holiday delivery, keeps it (accept),
 * hands over to the reschedule flow or closes after the confirmation, tracking each choice with
 * the week's event parameters.
 */
internal class MiddlewareDelegate @Inject constructor(
    private val getRescheduleDeliveryInfoUseCase: GetRescheduleDeliveryInfoUseCase,
    private val getHolidayShiftEventParametersUseCase: GetHolidayShiftEventParametersUseCase,
    private val holidayShiftUiModelMapper: HolidayShiftUiModelMapper,
    private val acceptUiModelMapper: AcceptUiModelMapper,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val screenNameProvider: ScreenNameProvider,
) : TeaMiddlewareDelegate<Command, Event> {

    /**
     * Every branch emits exactly one event and completes, or fails with its source's error, and
     * nothing here recovers from errors. map<Event> widens each result to Event so all branches
     * share one type. For example, AcceptSchedule first waits for the accept event to be tracked,
     * then emits AcceptSuccess with the mapped confirm data. CompleteRescheduled is the only
     * branch that emits at once, without tracking.
     */
    override fun processCommands(command: Command): Observable<Event> = when (command) {
        is Command.LoadInitialData -> getRescheduleDeliveryInfoUseCase.get(command.deliveryDateId)
            .map<Event> { info ->
                Event.Internal.InitialDataLoaded(
                    confirmData = ConfirmData(
                        deliveryDate = info.deliveryDate.holidayDelivery,
                        deliveryOptionFrom = info.deliveryDate.deliveryOption.deliveryFrom,
                        deliveryOptionTo = info.deliveryDate.deliveryOption.deliveryTo,
                    ),
                    eventData = EventData(
                        currentDeliveryDateId = info.currentDeliveryDate,
                        deliveryDateId = info.weekId,
                        subscriptionId = info.subscriptionId,
                        newDeliveryDay = info.holidayWeekDay,
                    ),
                    uiModel = holidayShiftUiModelMapper.apply(info),
                    isPaused = info.isPaused,
                )
            }
            .toObservable()

        is Command.AcceptSchedule -> track(AcceptNewDeliveryDateEvent(screenNameProvider), command.eventData)
            .map<Event> { Event.Internal.AcceptSuccess(acceptUiModelMapper.apply(command.confirmData)) }
            .toObservable()

        is Command.OpenReschedule -> track(PickAnotherDayEvent(screenNameProvider), command.eventData)
            .map<Event> { Event.Internal.OpenedReschedule }
            .toObservable()

        is Command.CompleteRescheduled -> Observable.just(Event.Internal.RescheduledSuccess(acceptUiModelMapper.apply(command.confirmData)))

        is Command.ConfirmSchedule -> track(ConfirmEvent(screenNameProvider), command.eventData)
            .map<Event> { Event.Internal.ConfirmSuccess }
            .toObservable()
    }

    /** Sends [event] with the week's parameters; emits once it is sent. */
    private fun track(event: HolidayShiftEvent, eventData: EventData): Single<Unit> =
        getHolidayShiftEventParametersUseCase.get(
            GetHolidayShiftEventParametersUseCase.Params(
                eventData.currentDeliveryDateId,
                eventData.deliveryDateId,
                eventData.subscriptionId,
                eventData.newDeliveryDay,
            )
        ).map { parameters ->
            event.addParameters(parameters)
            // addParameters is applied to the event object before it is sent, so the parameters
            // travel with that instance. Every command builds a new event, so parameters never
            // carry over between commands. If the parameters use case fails, nothing is sent and
            // the command's Observable fails.
            trackingEventProcessor.track(event)
        }
}
