/*
 * Turns each optimized credit achievement analytics command into its matching tracking event,
 * passing the command's entryPointSource through unchanged. The event goes to the tracking
 * processor as soon as execute is called. The method then returns a stream that completes at once
 * without emitting, so these commands send no Internal event back and change no screen state.
 */
package com.zendemex.features.hellofriends.ui.middleware

import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsOptimizedCreditAchievementEvent
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsOptimizedCreditAchievementInviteFriendsCardClickedEvent
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsOptimizedCreditAchievementRemindFriendsCardClickedEvent
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsOptimizedCreditAchievementRewardsEarnedCardClickedEvent
import com.zendemex.features.hellofriends.domain.tracking.HelloFriendsOptimizedCreditAchievementSectionExpandedEvent
import com.zendemex.features.hellofriends.ui.model.HelloFriendsCommand
import com.zendemex.features.hellofriends.ui.model.event.internal.Internal
import com.zendemex.support.tea.SimpleMiddleware
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The Firebase qualifier selects which TrackingEventProcessor binding is injected.
 */
class HelloFriendsOptimizedCreditAchievementAnalyticsMiddleware @Inject constructor(
    @FirebaseEventProcessor
    private val trackingEventProcessor: TrackingEventProcessor
) : SimpleMiddleware<HelloFriendsCommand.Analytics.OptimizedCreditAchievement, Internal> {
    override fun execute(command: HelloFriendsCommand.Analytics.OptimizedCreditAchievement): Observable<Internal> {
        // This exhaustive when has no else, so a new command subtype must get its own event here
        // before the code compiles. Typing the result as the shared base event lets one track call
        // serve every branch.
        val event: HelloFriendsOptimizedCreditAchievementEvent = when (command) {
            is HelloFriendsCommand.Analytics.OptimizedCreditAchievement.SectionExpanded ->
                HelloFriendsOptimizedCreditAchievementSectionExpandedEvent(command.entryPointSource)
            is HelloFriendsCommand.Analytics.OptimizedCreditAchievement.InviteFriendsCardClicked ->
                HelloFriendsOptimizedCreditAchievementInviteFriendsCardClickedEvent(command.entryPointSource)
            is HelloFriendsCommand.Analytics.OptimizedCreditAchievement.RemindFriendsCardClicked ->
                HelloFriendsOptimizedCreditAchievementRemindFriendsCardClickedEvent(command.entryPointSource)
            is HelloFriendsCommand.Analytics.OptimizedCreditAchievement.RewardsEarnedCardClicked ->
                HelloFriendsOptimizedCreditAchievementRewardsEarnedCardClickedEvent(command.entryPointSource)
        }
        // This runs when execute is called, not on subscription, so the event is recorded once per
        // call even if the returned stream is never subscribed.
        trackingEventProcessor.track(event)

        // The stream completes at once with no items, so the reducer receives no Internal event
        // from analytics.
        return Completable.complete().toObservable()
    }
}
