/*
 * Tracks the reward popup's display, close and button tap. Each public method fixes an event name
 * and action for its case and passes the entry point to track. track stamps the event with the
 * screen name current at that moment and sends it through the Firebase-qualified
 * TrackingEventProcessor.
 */
package com.zendemex.features.rewardspopup.domain.tracking

import com.zendemex.route.screen.HelloFriendsScreen
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.provider.ScreenNameProvider
import javax.inject.Inject

/**
 * Tracks the reward popup being shown, closed and its button tapped, on the current screen.
 */
class RewardPopupTrackingHelper @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor,
) {

    fun sendPopupViewEvent(entryPointSource: HelloFriendsScreen.EntryPointSource) =
        track("RAF_RewardPopupDisplay", "PopupDisplay", entryPointSource)

    fun sendPopupCloseEvent(entryPointSource: HelloFriendsScreen.EntryPointSource) =
        track("RAF_RewardPopupClose", "PopupClose", entryPointSource)

    /**
     * A tap on the popup's button is reported as the send-freebox click.
     */
    fun sendPopupSubmitEvent(entryPointSource: HelloFriendsScreen.EntryPointSource) =
        track("RAF_SendFreeboxClick", "SendFreeboxClick", entryPointSource)

    /**
     * The screen name is looked up on each call rather than once at construction, so it follows
     * whatever screen is showing when the event fires.
     */
    private fun track(eventName: String, eventAction: String, entryPointSource: HelloFriendsScreen.EntryPointSource) {
        trackingEventProcessor.track(
            RewardPopupTrackingEvent(screenNameProvider.getScreenName(), eventName, eventAction, entryPointSource)
        )
    }
}
