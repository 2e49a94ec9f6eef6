/*
 * Turns the two credit achievement clicks into tracking events, sends them through the injected
 * Firebase-qualified processor, and returns a stream that carries no Internal events.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsCreditAchievementRemindFriendsEvent
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsCreditAchievementSendMoreInvitesEvent
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand.Analytics
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand.Analytics.CreditAchievement.RemindFriendsClicked
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand.Analytics.CreditAchievement.SendMoreInvitesClicked
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class HelloFriendsCreditAchievementAnalyticsMiddleware @Inject constructor(
    @param:FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
) : SimpleMiddleware<Analytics.CreditAchievement, Internal> {
    /**
     * Tracking runs inside fromCompletable, so nothing is sent until the returned Observable is
     * subscribed, and each new subscription sends the event again. The stream emits no items and
     * only completes.
     */
    override fun execute(command: Analytics.CreditAchievement): Observable<Internal> = Observable.fromCompletable {
        // Both branches copy the command's entry point source into the event, so the tracked event
        // carries the same entry point source as the click.
        when (command) {
            is RemindFriendsClicked -> trackingEventProcessor.track(
                HelloFriendsCreditAchievementRemindFriendsEvent(
                    entryPointSource = command.entryPointSource
                )
            )
            is SendMoreInvitesClicked -> trackingEventProcessor.track(
                HelloFriendsCreditAchievementSendMoreInvitesEvent(
                    entryPointSource = command.entryPointSource
                )
            )
        }
        // Completing once track returns is what ends the stream; without this call the stream
        // would never terminate.
        it.onComplete()
    }
}
