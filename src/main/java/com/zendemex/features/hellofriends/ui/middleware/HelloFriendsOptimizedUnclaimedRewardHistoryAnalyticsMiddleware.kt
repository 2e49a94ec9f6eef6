/*
 * Maps each unclaimed-reward-history analytics command to its tracking event, carrying the
 * command's entryPointSource, and hands it to the Firebase-qualified TrackingEventProcessor. It
 * emits no Internal events, so it never changes state.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsOptimizedUnclaimedRewardHistorySectionClaimRewardClickEvent
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsOptimizedUnclaimedRewardHistorySectionExpandedEvent
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsTrackingEvent
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand.Analytics
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand.Analytics.OptimizedUnclaimedRewardHistory
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class HelloFriendsOptimizedUnclaimedRewardHistoryAnalyticsMiddleware @Inject constructor(
    @param:FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor
) : SimpleMiddleware<Analytics.OptimizedUnclaimedRewardHistory, Internal> {

    override fun execute(command: Analytics.OptimizedUnclaimedRewardHistory): Observable<Internal> {
        // The when expression covers SectionExpanded and ClaimRewardClicked with no else. A new
        // subtype of OptimizedUnclaimedRewardHistory fails to compile until it is mapped to an
        // event here.
        val event: HelloFriendsTrackingEvent = when (command) {
            is OptimizedUnclaimedRewardHistory.SectionExpanded ->
                HelloFriendsOptimizedUnclaimedRewardHistorySectionExpandedEvent(
                    entryPointSource = command.entryPointSource
                )
            is OptimizedUnclaimedRewardHistory.ClaimRewardClicked ->
                HelloFriendsOptimizedUnclaimedRewardHistorySectionClaimRewardClickEvent(
                    entryPointSource = command.entryPointSource
                )
        }

        // Tracking happens inside execute itself, not on subscription, so the event is sent even
        // if the returned Observable is never subscribed to.
        trackingEventProcessor.track(event)
        // Converting an already-completed Completable gives an Observable that completes at once
        // with zero items.
        return Completable.complete().toObservable()
    }
}
