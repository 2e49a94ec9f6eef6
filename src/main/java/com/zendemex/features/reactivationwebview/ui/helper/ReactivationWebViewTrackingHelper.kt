package com.zendemex.features.reactivationwebview.ui.helper

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.web.api.WebViewAction
import javax.inject.Inject

/**
 * Reports the reactivation web page: its page views and the events the page asks the app to track.
 */
class ReactivationWebViewTrackingHelper @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) {
    fun sendOpenScreenEvent(screenName: String) {
        hfAnalytics.send(AnalyticsEvent(screenName, OPEN_SCREEN))
    }

    fun sendTrackAction(action: WebViewAction.Track) {
        val event = AnalyticsEvent(SCREEN_NAME, action.eventName)
        event.parameters.putAll(action.parameters)
        hfAnalytics.send(event)
    }

    private companion object {
        const val SCREEN_NAME = "Reactivation"
        const val OPEN_SCREEN = "openScreen"
    }
}
