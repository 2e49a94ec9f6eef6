/*
 * Maps each HelloShare analytics command to one tracking event and sends it through the
 * Firebase-qualified TrackingEventProcessor. The Observable is built from a Completable that
 * tracks inside its body and then completes, so subscribing is what triggers the tracking and no
 * Internal event is ever emitted. The when over the command type picks the event. Two branches
 * delegate to helpers that choose between two events, one by a flag and one by whether a challenge
 * is present.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.features.challengeservice.domain.tracking.HelloFriendsChallengeSendFreeBoxEvent
import com.zendemex.features.challengeservice.ui.model.HelloFriendsChallengeCardUiModel
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsHelloShareHistoryCollapsedEvent
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsHelloShareHistoryExpandedEvent
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsHelloShareHistoryResendInviteEvent
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsHelloShareHistoryShowClaimedEvent
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsHelloShareSectionCtaClickedEvent
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsTrackingEvent
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.route.screen.HelloFriendsScreen
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class HelloFriendsHelloShareAnalyticsMiddleware @Inject constructor(
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor
) : SimpleMiddleware<HelloFriendsCommand.Analytics.HelloShare, Internal> {

    override fun execute(command: HelloFriendsCommand.Analytics.HelloShare): Observable<Internal> {
        return Observable.fromCompletable {
            // The when is used as a value with no else branch, so it must cover every HelloShare
            // subtype. A new subtype will not compile until a branch is added here.
            val event = when (command) {
                is HelloFriendsCommand.Analytics.HelloShare.HistoryCardActionClicked -> {
                    createHistoryCardActionEvent(command.entryPointSource, command.isExpanded)
                }
                is HelloFriendsCommand.Analytics.HelloShare.CardClicked -> {
                    createCardClickedEvent(command)
                }
                is HelloFriendsCommand.Analytics.HelloShare.HistoryShowClaimed -> {
                    HelloFriendsHelloShareHistoryShowClaimedEvent(command.entryPointSource)
                }
                is HelloFriendsCommand.Analytics.HelloShare.ResendInvite -> {
                    HelloFriendsHelloShareHistoryResendInviteEvent(command.entryPointSource)
                }
            }
            trackingEventProcessor.track(event)
            // Completing without emitting means this middleware never changes screen state;
            // downstream sees only completion.
            it.onComplete()
        }
    }

    private fun createHistoryCardActionEvent(
        entryPointSource: HelloFriendsScreen.EntryPointSource,
        isExpanded: Boolean
    ): HelloFriendsTrackingEvent {
        // The command's isExpanded flag maps straight to the event: true gives the expanded event
        // and false gives the collapsed one.
        return if (isExpanded) {
            HelloFriendsHelloShareHistoryExpandedEvent(entryPointSource)
        } else {
            HelloFriendsHelloShareHistoryCollapsedEvent(entryPointSource)
        }
    }

    private fun createCardClickedEvent(command: HelloFriendsCommand.Analytics.HelloShare.CardClicked): TrackingEvent {
        // Any challenge other than the EMPTY sentinel counts as present, and then the
        // send-free-box challenge event is used as is, without the entry point source. With no
        // challenge, the section CTA event carries the source instead.
        return if (command.challenge != HelloFriendsChallengeCardUiModel.EMPTY) {
            HelloFriendsChallengeSendFreeBoxEvent
        } else {
            HelloFriendsHelloShareSectionCtaClickedEvent(command.entryPointSource)
        }
    }
}
