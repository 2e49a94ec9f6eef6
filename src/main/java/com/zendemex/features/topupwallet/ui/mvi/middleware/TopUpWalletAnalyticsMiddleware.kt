/*
 * Sends one tracking event for each Analytics command and never emits an event back to the store.
 * The command is wrapped in a TrackingEvent that builds its analytics event only when the
 * processor asks for it. That event uses the command's name on the TopUpWallet screen, with extra
 * parameters only for the offer and error-display commands. The tracker runs when the returned
 * stream is subscribed, and the stream then simply completes.
 */
package com.zendemex.features.topupwallet.ui.mvi.middleware

import com.zendemex.features.topupwallet.ui.mvi.model.TopUpWalletCommand
import com.zendemex.features.topupwallet.ui.mvi.model.TopUpWalletEvent
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

/** Tracks the top-up drawer's events (offer chosen, drawers shown and dismissed); no event comes back. */
internal class TopUpWalletAnalyticsMiddleware(
    private val trackingProcessor: TrackingEventProcessor,
) : SimpleMiddleware<TopUpWalletCommand.Analytics, TopUpWalletEvent.Internal> {

    /**
     * fromAction defers tracking until subscription. Converted to an Observable, it completes
     * without emitting any item.
     */
    override fun execute(command: TopUpWalletCommand.Analytics): Observable<TopUpWalletEvent.Internal> =
        Completable.fromAction { trackingProcessor.track(TopUpEvent(command)) }.toObservable()

    private class TopUpEvent(private val command: TopUpWalletCommand.Analytics) : TrackingEvent {
        // The command name fills both event and eventAction, and the screen constant fills both
        // screenName and eventCategory. The label is always empty.
        override fun createAnalyticsEvent(): AnalyticsEvent =
            AnalyticsEventBuilder(
                tribe = Tribe.PAYMENTS,
                screenName = SCREEN_NAME,
                event = command.eventName,
                eventCategory = SCREEN_NAME,
                eventAction = command.eventName,
                eventLabel = "",
            ).apply {
                // Offer select and offer CTA both add the discount percentage and the original
                // price. The error drawer display adds its error text. Every other command sends
                // no parameters.
                when (command) {
                    is TopUpWalletCommand.Analytics.SelectTopUpOfferEvent -> {
                        addParameter("discount_percentage", command.discountPercentage)
                        addParameter("original_price", command.originalPrice)
                    }
                    is TopUpWalletCommand.Analytics.ClickTopUpOfferCta -> {
                        addParameter("discount_percentage", command.discountPercentage)
                        addParameter("original_price", command.originalPrice)
                    }
                    is TopUpWalletCommand.Analytics.OpenErrorDrawerEvent -> addParameter("error", command.error)
                    else -> Unit
                }
            }.build()
    }

    private companion object {
        const val SCREEN_NAME = "TopUpWallet"
    }
}
