/*
 * Sends the payment screen's analytics to the tracking processor and emits no event back to the
 * screen.
 */
package com.zendemex.payment.ui.middleware

import com.zendemex.payment.domain.tracking.AnalyticsEvent
import com.zendemex.payment.ui.model.PaymentScreenCommand
import com.zendemex.payment.ui.model.PaymentScreenEvent
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/** Tracks the payment screen's events; no event comes back. */
internal class PaymentScreenAnalyticsMiddleware(
    private val trackingProcessor: TrackingEventProcessor,
) : SimpleMiddleware<PaymentScreenCommand.Analytics, PaymentScreenEvent.Internal> {

    /**
     * fromAction runs the tracking only once the stream is subscribed. toObservable then completes
     * with no items, or ends with the error if track throws.
     */
    override fun execute(command: PaymentScreenCommand.Analytics): Observable<PaymentScreenEvent.Internal> =
        Completable.fromAction {
            when (command) {
                PaymentScreenCommand.Analytics.DisplayScreenEvent -> trackingProcessor.track(AnalyticsEvent.ScreenDisplayed)
            }
        }.toObservable()
}
