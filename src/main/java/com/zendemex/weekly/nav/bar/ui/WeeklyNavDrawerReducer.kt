package com.zendemex.weekly.nav.bar.ui

import com.zendemex.support.tea.dslreducer.ScreenDslReducer
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerCommand
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerCommand.LoadInitialData
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerCommand.TrackPastDeliveriesClicked
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerCommand.TrackWeekSelected
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerEvent
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerEvent.Internal
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerEvent.Ui
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerState
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerState.NavigateTo
import javax.inject.Inject

/**
 * Reducer class for handling UI and internal events in the Weekly Navigation drawer view.
 * It reduces and processes both UI events and internal events and produces state and commands.
 */
internal class WeeklyNavDrawerReducer @Inject constructor() : ScreenDslReducer<
    WeeklyNavDrawerEvent,
    WeeklyNavDrawerEvent.Ui,
    WeeklyNavDrawerEvent.Internal,
    WeeklyNavDrawerState,
    WeeklyNavDrawerCommand
    >(Ui::class, Internal::class) {
    // UI events only produce commands and never change state here. Any state change comes later,
    // through the internal events those commands produce.
    override fun Result.ui(event: Ui) {
        when (event) {
            is Ui.Init -> {
                // Init only asks for the load. State is filled in when InitialDataLoaded arrives.
                commands {
                    +LoadInitialData(
                        weekArray = event.weekArray
                    )
                }
            }
            /**
             * Reduce UI event [Ui.WeekSelected].
             * This method emits a [TrackWeekSelected] command.
             */
            is Ui.WeekSelected ->
                commands {
                    +TrackWeekSelected(
                        weekId = event.weekId
                    )
                }

            /**
             * Reduce UI event [Ui.ViewPastDeliveriesClicked].
             * This method emits a [TrackPastDeliveriesClicked] command.
             */
            is Ui.ViewPastDeliveriesClicked ->
                commands {
                    +TrackPastDeliveriesClicked(
                        screenName = event.screenName
                    )
                }
        }
    }

    /**
     * Reduce internal event [Internal.InitialDataLoaded].
     * This method updates the state with the loaded weekly navigation drawer UI model
     * and delivery weeks UI model.
     *
     */
    /**
     * Reduce internal event [Internal.ViewPastDeliveriesClickedTrackingComplete].
     * This method updates the state to navigate to the past deliveries page.
     *
     */
    override fun Result.internal(event: Internal) {
        // Ignore leaves state unchanged and emits no commands.
        when (event) {
            is Internal.InitialDataLoaded ->
                state {
                    // Only the two UI models are replaced. Every other field, including
                    // navigateTo, keeps its current value.
                    copy(
                        screenModel = event.uiModel,
                        weeksModel = event.deliveryWeeksUiModel
                    )
                }
            // Navigation waits for the tracking-complete event instead of firing on the click
            // itself.
            Internal.ViewPastDeliveriesClickedTrackingComplete -> state {
                copy(
                    navigateTo = NavigateTo.PastDeliveries
                )
            }
            /**
             * Reduce internal event [Internal.Ignore].
             * This method does nothing and can be safely ignored.
             */
            is Internal.Ignore -> {}
        }
    }
}
