package com.zendemex.weekly.nav.bar.ui

import com.zendemex.support.tea.MiddlewareDelegate
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerCommand
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerEvent

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * MiddlewareDelegate class for handling command processing in the WeeklyNavDrawer view.
 *
 * @property loadInitialDataMiddleware Command processing for loading the weekly data for the week selector.
 *
 */
internal class WeeklyNavDrawerMiddlewareDelegate @Inject constructor(
    private val loadInitialDataMiddleware: WeeklyNavDrawerLoadInitialDataMiddleware,
    private val trackWeekSelectedMiddleware: TrackWeekSelectedMiddleware,
    private val trackViewPastDeliveriesClickedMiddleware: TrackViewPastDeliveriesClickedMiddleware
) : MiddlewareDelegate<WeeklyNavDrawerCommand, WeeklyNavDrawerEvent.Internal> {
    /**
     * Processes commands from the WeeklyNavDrawerCommand sealed class.
     *
     * @param command The WeeklyNavDrawerCommand to process.
     * @return Observable emitting the resulting internal events.
     */
    override fun processCommands(command: WeeklyNavDrawerCommand): Observable<out WeeklyNavDrawerEvent.Internal> {
        // This when is used as an expression and has no else branch, so a new command type will
        // not compile until it gets a branch here. Each command goes to exactly one middleware,
        // and its events are returned as they are.
        return when (command) {
            is WeeklyNavDrawerCommand.LoadInitialData -> loadInitialDataMiddleware.execute(command)
            is WeeklyNavDrawerCommand.TrackWeekSelected -> trackWeekSelectedMiddleware.execute(command)
            is WeeklyNavDrawerCommand.TrackPastDeliveriesClicked ->
                trackViewPastDeliveriesClickedMiddleware.execute(command)
        }
    }
}
