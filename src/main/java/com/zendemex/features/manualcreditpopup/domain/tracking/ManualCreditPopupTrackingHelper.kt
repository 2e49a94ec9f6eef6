/*
 * Turns popup interactions into tracking events and hands each one to the TrackingEventProcessor
 * bound with the FirebaseEventProcessor qualifier. Each public method packs the entry point's
 * origin and type together with the current AnalyticsScreen into a ManualCreditPopupTrackingInfo.
 * It reads the screen name from ScreenNameProvider and wraps both in the matching
 * ManualCreditPopupTrackingEvent subclass, which is tracked at once. No state is kept between
 * calls, so the methods can be called in any order and as often as needed.
 */
package com.zendemex.features.manualcreditpopup.domain.tracking

import com.zendemex.features.manualcreditpopup.domain.model.AnalyticsScreen
import com.zendemex.features.manualcreditpopup.domain.model.ManualCreditPopupTrackingInfo
import com.zendemex.features.manualcreditpopup.domain.tracking.ManualCreditPopupTrackingEvent.ManualPopupCheckCreditBalanceEvent
import com.zendemex.features.manualcreditpopup.domain.tracking.ManualCreditPopupTrackingEvent.ManualPopupCloseEvent
import com.zendemex.features.manualcreditpopup.domain.tracking.ManualCreditPopupTrackingEvent.ManualPopupSendFreeBoxEvent
import com.zendemex.features.manualcreditpopup.domain.tracking.ManualCreditPopupTrackingEvent.ManualPopupTryAgainEvent
import com.zendemex.features.manualcreditpopup.domain.tracking.ManualCreditPopupTrackingEvent.ManualPopupViewEvent
import com.zendemex.route.screen.HelloFriendsScreen
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.provider.ScreenNameProvider
import javax.inject.Inject

class ManualCreditPopupTrackingHelper @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    @FirebaseEventProcessor private val trackingEventProcessor: TrackingEventProcessor
) {

    /**
     * Call when the popup is shown. The screen argument decides the label, so FailureScreen yields
     * "ManualRewardFail|true" with manual_reward "ManualRewardFail".
     */
    fun sendManualPopupViewEvent(entryPointSource: HelloFriendsScreen.EntryPointSource, screen: AnalyticsScreen) {
        trackingEventProcessor.track(
            ManualPopupViewEvent(
                screenName = screenNameProvider.screenName,
                manualCreditPopupTrackingInfo = ManualCreditPopupTrackingInfo(
                    screen = screen,
                    origin = entryPointSource.origin,
                    type = entryPointSource.type
                )
            )
        )
    }

    /**
     * screenName is read from the provider on each call, so it holds whatever the provider reports
     * when the popup is dismissed, not when it opened.
     */
    fun sendManualPopupCloseEvent(entryPointSource: HelloFriendsScreen.EntryPointSource, screen: AnalyticsScreen) {
        trackingEventProcessor.track(
            ManualPopupCloseEvent(
                screenName = screenNameProvider.screenName,
                manualCreditPopupTrackingInfo = ManualCreditPopupTrackingInfo(
                    screen = screen,
                    origin = entryPointSource.origin,
                    type = entryPointSource.type
                )
            )
        )
    }

    /**
     * Pass the screen the popup showed when the click happened, since both the label and the
     * manual_reward value come from it.
     */
    fun sendManualPopupSendFreeBoxEvent(entryPointSource: HelloFriendsScreen.EntryPointSource, screen: AnalyticsScreen) {
        trackingEventProcessor.track(
            ManualPopupSendFreeBoxEvent(
                screenName = screenNameProvider.screenName,
                manualCreditPopupTrackingInfo = ManualCreditPopupTrackingInfo(
                    screen = screen,
                    origin = entryPointSource.origin,
                    type = entryPointSource.type
                )
            )
        )
    }

    /**
     * Builds the same tracking info as the other methods; only the event class, and with it the
     * name and action, differs.
     */
    fun sendManualPopupCheckCreditBalanceEvent(entryPointSource: HelloFriendsScreen.EntryPointSource, screen: AnalyticsScreen) {
        trackingEventProcessor.track(
            ManualPopupCheckCreditBalanceEvent(
                screenName = screenNameProvider.screenName,
                manualCreditPopupTrackingInfo = ManualCreditPopupTrackingInfo(
                    screen = screen,
                    origin = entryPointSource.origin,
                    type = entryPointSource.type
                )
            )
        )
    }

    /**
     * Usually sent from FailureScreen, which gives the label "ManualRewardFail|true", but no
     * screen value is rejected here.
     */
    fun sendManualPopupTryAgainEvent(entryPointSource: HelloFriendsScreen.EntryPointSource, screen: AnalyticsScreen) {
        trackingEventProcessor.track(
            ManualPopupTryAgainEvent(
                screenName = screenNameProvider.screenName,
                manualCreditPopupTrackingInfo = ManualCreditPopupTrackingInfo(
                    screen = screen,
                    origin = entryPointSource.origin,
                    type = entryPointSource.type
                )
            )
        )
    }
}
