/*
 * Turns analytics commands from the history screen into tracking calls and sends no events back.
 * The screen-open case reports a fixed "Payments" source and the current calendar week. The call
 * runs only when the returned stream is subscribed.
 */
package com.zendemex.cashcreditshistoryview.ui.mvi.middleware

import com.zendemex.calendar.HFCalendar
import com.zendemex.cashcreditshistoryview.ui.event.CreditsHistoryEvent
import com.zendemex.cashcreditshistoryview.ui.mvi.model.HistoryViewCommand
import com.zendemex.cashcreditshistoryview.ui.mvi.model.HistoryViewEvent
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

internal class AnalyticsMiddleware(
    @FirebaseEventProcessor
    private val trackingEventProcessor: TrackingEventProcessor
) : SimpleMiddleware<HistoryViewCommand.Analytics, HistoryViewEvent.Internal> {

    override fun execute(
        command: HistoryViewCommand.Analytics
    ): Observable<HistoryViewEvent.Internal> = Completable.fromCallable {
        when (command) {
            is HistoryViewCommand.Analytics.OpenScreen -> {
                trackingEventProcessor.track(
                    CreditsHistoryEvent.OpenScreen(
                        screenSource = "Payments",
                        calendarWeek = getCurrentHFWeek()
                    )
                )
            }
        }
    }.toObservable()

    /**
     * The week is read at tracking time, so each event carries the week that is current when the
     * command runs.
     */
    private fun getCurrentHFWeek() = HFCalendar.YearWeek.now().toString()
}
