/*
 * Runs one tracking command as an observable side effect. The beta page event is wrapped together
 * with the current number of received boxes and passed to the Firebase tracking processor. No
 * event is ever returned to the store.
 */
package com.zendemex.features.betaprogram.ui.middleware

import com.zendemex.features.betaprogram.ui.analytics.BetaPageTrackingEventBuilder
import com.zendemex.features.betaprogram.ui.model.BetaProgramCommand
import com.zendemex.features.betaprogram.ui.model.BetaProgramEvent
import com.zendemex.food.analytics.components.NumberOfBoxesReceivedProvider
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Observable

class AnalyticsMiddleware(
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
    private val numberOfBoxesReceivedProvider: NumberOfBoxesReceivedProvider,
) : SimpleMiddleware<BetaProgramCommand.SendTrackingEvent, BetaProgramEvent.Internal> {

    /**
     * The box count is read when execute runs, not when the observable is subscribed. fromAction
     * calls track once per subscription and completes without emitting, so the store receives no
     * Internal event from this middleware.
     */
    override fun execute(command: BetaProgramCommand.SendTrackingEvent): Observable<BetaProgramEvent.Internal> {
        val builder = BetaPageTrackingEventBuilder(command.trackingEvent, numberOfBoxesReceivedProvider.get())
        return Observable.fromAction {
            trackingEventProcessor.track(builder)
        }
    }
}
