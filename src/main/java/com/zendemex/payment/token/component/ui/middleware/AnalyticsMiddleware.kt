/*
 * Turns an analytics command into a tracking event and hands it to the injected Firebase-qualified
 * processor, feeding no events back into the loop. execute defers the track call until
 * subscription, and mapCommandToEvent picks the event type.
 */
package com.zendemex.payment.token.component.ui.middleware

import com.zendemex.payment.token.component.domain.tracking.AnalyticsEvent
import com.zendemex.payment.token.component.ui.model.Command
import com.zendemex.payment.token.component.ui.model.Event
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

internal class AnalyticsMiddleware(
    @FirebaseEventProcessor private val trackingProcessor: TrackingEventProcessor,
) : SimpleMiddleware<Command.Analytics, Event.Internal> {

    /**
     * Completable.fromAction runs track only when subscribed, and the converted Observable
     * completes without emitting any Event.Internal; an exception thrown by track reaches
     * subscribers as an error.
     */
    override fun execute(command: Command.Analytics): Observable<Event.Internal> =
        Completable.fromAction { trackingProcessor.track(mapCommandToEvent(command)) }
            .toObservable()

    /**
     * Select and trash commands pass their paymentTokenId as a string, while the add, update and
     * new-token commands map to fixed events with no id.
     */
    private fun mapCommandToEvent(command: Command.Analytics) = when (command) {
        is Command.Analytics.SelectTokenEvent ->
            AnalyticsEvent.SelectPaymentToken(command.paymentTokenId.toString())

        is Command.Analytics.TrashButtonClickEvent ->
            AnalyticsEvent.DeletePaymentTokenButtonClick(command.paymentTokenId.toString())

        is Command.Analytics.AddButtonClickEvent ->
            AnalyticsEvent.AddPaymentTokenButtonClick

        is Command.Analytics.UpdateButtonClickEvent ->
            AnalyticsEvent.UpdatePaymentTokenButtonClick

        is Command.Analytics.NewTokenAddedEvent ->
            AnalyticsEvent.NewPaymentTokenAdded
    }
}
