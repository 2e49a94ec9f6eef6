/*
 * Turns a screen command that carries a tracking event into a call on the injected tracking
 * processor. The call is wrapped as an Observable so it fits the store's middleware pipeline.
 */
package com.zendemex.features.impossibletomiss.initialoptions.ui.middleware

import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenCommand
import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenEvent
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Sends the tracking events requested by the initial options screen.
 */
class AnalyticsMiddleware @Inject constructor(
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor
) : SimpleMiddleware<InitialOptionsScreenCommand.SendTrackingEvent, InitialOptionsScreenEvent.Internal> {

    /**
     * The returned Observable runs the tracking call only when subscribed and then completes
     * without emitting any Internal event, so this middleware never sends anything back into the
     * store.
     */
    override fun execute(command: InitialOptionsScreenCommand.SendTrackingEvent): Observable<InitialOptionsScreenEvent.Internal> =
        Observable.fromAction {
            trackingEventProcessor.track(command.event)
        }
}
