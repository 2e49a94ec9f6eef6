/*
 * Turns screen events into commands and state changes for a dialog flow that loads data, accepts,
 * confirms and reschedules. Ui events only emit commands and never change state. The results of
 * those commands come back as Internal events, which are the only place state is copied. A typical
 * path is Initiate, then InitialDataLoaded, then Accept, then AcceptSuccess, which swaps the ui
 * model, then Confirm, then ConfirmSuccess, which sets isDismissed. OpenedReschedule raises
 * isScheduling, and either RescheduleShown or RescheduledSuccess lowers it again.
 */
package com.zendemex.features.holidayshift.ui

import javax.inject.Inject
import com.zendemex.features.holidayshift.ui.model.Command
import com.zendemex.features.holidayshift.ui.model.Event
import com.zendemex.features.holidayshift.ui.model.State
import com.zendemex.support.tea.dslreducer.ScreenDslReducer

internal class HolidayShiftReducer @Inject constructor() :
    ScreenDslReducer<Event, Event.Ui, Event.Internal, State, Command>(Event.Ui::class, Event.Internal::class) {

    /**
     * Each Ui event maps to exactly one command. Ids, confirmData and eventData are read from the
     * event and not from current state, so whoever sends the event must supply values that match
     * what InitialDataLoaded stored.
     */
    override fun Result.ui(event: Event.Ui) {
        when (event) {
            is Event.Ui.Initiate -> commands { +Command.LoadInitialData(event.deliveryDateId) }
            is Event.Ui.Accept -> commands {
                +Command.AcceptSchedule(
                    event.deliveryDateId,
                    event.confirmData,
                    event.eventData
                )
            }

            is Event.Ui.Confirm -> commands { +Command.ConfirmSchedule(event.eventData) }
            is Event.Ui.OpenReschedule -> commands {
                +Command.OpenReschedule(
                    event.isPaused,
                    event.deliveryDateId,
                    event.eventData
                )
            }

            is Event.Ui.RescheduledCompleted ->
                commands { +Command.CompleteRescheduled(event.confirmData, event.eventData) }
        }
    }

    /**
     * Every state copy happens here. The branches that receive a uiModel replace the whole model,
     * and the others only flip flags.
     */
    override fun Result.internal(event: Event.Internal) {
        when (event) {
            is Event.Internal.InitialDataLoaded -> state {
                // Ends loading. The paused flag from the load is stored as isPaused, and
                // confirmData and eventData are kept in state alongside the ui model.
                copy(
                    isLoading = false,
                    isPaused = event.isPaused,
                    confirmData = event.confirmData,
                    eventData = event.eventData,
                    uiModel = event.uiModel
                )
            }

            is Event.Internal.AcceptSuccess -> { state { copy(uiModel = event.uiModel) } }
            is Event.Internal.ConfirmSuccess -> { state { copy(isDismissed = true) } }
            is Event.Internal.OpenedReschedule -> { state { copy(isScheduling = true) } }
            is Event.Internal.RescheduleShown -> { state { copy(isScheduling = false) } }
            is Event.Internal.RescheduledSuccess -> state { copy(isScheduling = false, uiModel = event.uiModel) }
        }
    }
}
