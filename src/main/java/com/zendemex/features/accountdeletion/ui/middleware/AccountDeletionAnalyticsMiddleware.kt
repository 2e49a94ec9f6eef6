/*
 * Sends an account deletion analytics event to the Firebase-qualified tracking processor and feeds
 * no event back into the loop.
 */
package com.zendemex.features.accountdeletion.ui.middleware

import com.zendemex.features.accountdeletion.ui.analytics.AccountDeletionTrackingEventBuilder
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionCommand.SendTrackingEvent
import com.zendemex.features.accountdeletion.ui.model.AccountDeletionEvent.Internal
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor

import io.reactivex.rxjava3.core.Observable

internal class AccountDeletionAnalyticsMiddleware(
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor
) : SimpleMiddleware<SendTrackingEvent, Internal> {

    /**
     * The builder is created as soon as execute is called, but track runs only once the result is
     * subscribed. fromAction completes without emitting, so this Observable never produces an
     * Internal value.
     */
    override fun execute(command: SendTrackingEvent): Observable<Internal> =
        AccountDeletionTrackingEventBuilder(
            trackingEvent = command.trackingEvent,
            subscriptionId = command.subscriptionId,
            customerId = command.customerId
        ).let { eventBuilder ->
            Observable.fromAction<Internal> {
                // An exception from track reaches the subscriber as an error, because nothing here
                // handles it.
                trackingEventProcessor.track(eventBuilder)
            }
        }
}
