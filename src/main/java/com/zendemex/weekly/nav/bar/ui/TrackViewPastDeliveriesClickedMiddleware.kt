/*
 * Records an analytics event when past deliveries are opened from the weekly navigation drawer.
 * For a TrackPastDeliveriesClicked command the middleware reads the current subscription id, takes
 * the first customer emission for its boxes-received count, and tracks an event built from these
 * and the command's screen name. It then emits a single ViewPastDeliveriesClickedTrackingComplete,
 * whether the customer lookup and tracking succeeded or failed.
 */
package com.zendemex.weekly.nav.bar.ui

import com.zendemex.customer.api.CustomerRepository
import com.zendemex.food.pastdeliveries.api.domain.tracker.event.PastDeliveriesViewPastRecipesClickTrackingEvent
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerCommand as Command
import com.zendemex.weekly.nav.bar.model.WeeklyNavDrawerEvent.Internal

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class TrackViewPastDeliveriesClickedMiddleware @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
) : SimpleMiddleware<Command.TrackPastDeliveriesClicked, Internal> {

    /**
     * getId must succeed first; the fallback below sits inside flatMapObservable, so a failure
     * from getId itself reaches the caller as an error rather than the completion event.
     */
    override fun execute(command: Command.TrackPastDeliveriesClicked): Observable<Internal> =
        currentSubscriptionIdProvider.getId().flatMapObservable { subscriptionId ->
            customerRepository.getCustomer().firstOrError()
                .map {
                    val params = PastDeliveriesViewPastRecipesClickTrackingEvent.Params(
                        subscriptionId = subscriptionId,
                        boxesReceived = it.boxesReceived,
                        screenName = command.screenName,
                    )
                    // track runs as a side effect inside map, so an exception it throws is turned
                    // into the fallback completion item below rather than ending the stream.
                    trackingEventProcessor.track(PastDeliveriesViewPastRecipesClickTrackingEvent.build(params))
                    Internal.ViewPastDeliveriesClickedTrackingComplete
                }
                .toObservable()
                // Tracking failures still complete the flow
                .onErrorReturnItem(Internal.ViewPastDeliveriesClickedTrackingComplete)
        }
}
