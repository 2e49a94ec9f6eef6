/*
 * Turns each analytics command for the popup into one tracking call and returns a stream that
 * emits no events. Each helper wraps its call in a completable, so tracking runs only when the
 * returned Observable is subscribed. The stream then completes with no items, so analytics
 * commands never feed events back into the popup's state.
 */
package com.zendemex.features.rewardspopup.ui.middleware

import com.zendemex.features.rewardspopup.domain.tracking.RewardPopupTrackingHelper
import com.zendemex.features.rewardspopup.ui.model.RewardsPopupCommand
import com.zendemex.features.rewardspopup.ui.model.RewardsPopupEvent
import com.zendemex.route.screen.HelloFriendsScreen
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class RewardPopupAnalyticsMiddleware @Inject constructor(
    private val trackingHelper: RewardPopupTrackingHelper,
) : SimpleMiddleware<RewardsPopupCommand.Analytics, RewardsPopupEvent.Internal> {

    /**
     * This `when` is used as an expression, so a new Analytics subtype must get a branch here.
     * Each branch forwards only the command's entry point source to the tracking helper.
     */
    override fun execute(command: RewardsPopupCommand.Analytics): Observable<RewardsPopupEvent.Internal> =
        when (command) {
            is RewardsPopupCommand.Analytics.View -> sendRewardPopupViewEvent(command.entryPointSource)
            is RewardsPopupCommand.Analytics.Close -> sendRewardPopupCloseEvent(command.entryPointSource)
            is RewardsPopupCommand.Analytics.Submit -> sendRewardPopupSubmitEvent(command.entryPointSource)
        }

    private fun sendRewardPopupViewEvent(
        entryPointSource: HelloFriendsScreen.EntryPointSource,
    ): Observable<RewardsPopupEvent.Internal> = Observable.fromCompletable {
        trackingHelper.sendPopupViewEvent(entryPointSource)
        // Completing ends the stream with no items. Without this call, the returned Observable
        // would never terminate.
        it.onComplete()
    }

    private fun sendRewardPopupCloseEvent(
        entryPointSource: HelloFriendsScreen.EntryPointSource,
    ): Observable<RewardsPopupEvent.Internal> = Observable.fromCompletable {
        trackingHelper.sendPopupCloseEvent(entryPointSource)
        it.onComplete()
    }

    private fun sendRewardPopupSubmitEvent(
        entryPointSource: HelloFriendsScreen.EntryPointSource,
    ): Observable<RewardsPopupEvent.Internal> = Observable.fromCompletable {
        trackingHelper.sendPopupSubmitEvent(entryPointSource)
        it.onComplete()
    }
}
