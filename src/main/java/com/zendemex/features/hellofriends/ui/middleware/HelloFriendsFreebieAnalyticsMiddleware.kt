/*
 * Maps each freebie section click to one tracking event and sends it through the
 * Firebase-qualified processor, returning a stream that emits no Internal events. Expanding and
 * collapsing the history card share one command, and a helper splits them by the command's
 * isExpanded flag. The other three commands each map directly onto one event type.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsFreebieHistoryCollapsedEvent
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsFreebieHistoryExpandedEvent
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsFreebieHistoryResendInviteEvent
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsFreebieHistoryShowClaimedEvent
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsFreebieSectionCtaClickedEvent
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand.Analytics.Freebie
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand.Analytics.Freebie.CardClicked
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand.Analytics.Freebie.HistoryCardActionClicked
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand.Analytics.Freebie.HistoryShowClaimed
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand.Analytics.Freebie.ResendFreebieInvite
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.route.screen.HelloFriendsScreen
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class HelloFriendsFreebieAnalyticsMiddleware @Inject constructor(
    @param:FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor
) : SimpleMiddleware<Freebie, Internal> {
    /**
     * Tracking runs only when the returned Observable is subscribed and repeats on every
     * subscription. After that the stream completes without emitting anything.
     */
    override fun execute(command: Freebie): Observable<Internal> = Observable.fromCompletable {
        // Every branch passes the command's entry point source through unchanged, so each of the
        // five event types carries it.
        when (command) {
            is HistoryCardActionClicked ->
                sendFreebieHistoryCardActionClickedEvent(command.entryPointSource, command.isExpanded)

            is CardClicked ->
                trackingEventProcessor.track(
                    HelloFriendsFreebieSectionCtaClickedEvent(
                        entryPointSource = command.entryPointSource
                    )
                )

            is HistoryShowClaimed ->
                trackingEventProcessor.track(
                    HelloFriendsFreebieHistoryShowClaimedEvent(
                        entryPointSource = command.entryPointSource
                    )
                )

            is ResendFreebieInvite ->
                trackingEventProcessor.track(
                    HelloFriendsFreebieHistoryResendInviteEvent(
                        entryPointSource = command.entryPointSource
                    )
                )
        }
        // Signals completion once the chosen event is tracked, which ends the otherwise empty
        // stream.
        it.onComplete()
    }

    /**
     * When isExpanded is true the helper sends the expanded event, and when it is false it sends
     * the collapsed one. The helper's value is just the result of track, which execute ignores.
     */
    private fun sendFreebieHistoryCardActionClickedEvent(
        entryPointSource: HelloFriendsScreen.EntryPointSource,
        isExpanded: Boolean
    ) = if (isExpanded) {
        trackingEventProcessor.track(
            HelloFriendsFreebieHistoryExpandedEvent(entryPointSource = entryPointSource)
        )
    } else {
        trackingEventProcessor.track(
            HelloFriendsFreebieHistoryCollapsedEvent(entryPointSource = entryPointSource)
        )
    }
}
