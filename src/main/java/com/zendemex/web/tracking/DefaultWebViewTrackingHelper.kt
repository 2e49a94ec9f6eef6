/*
 * Sends the web views' analytics events, and sends each one only to the Firebase tracker. The pay
 * deep link and URL failure events have fixed names and are tagged for GA4 under the consumer core
 * tribe with event, category, action and label parameters. Track actions from the page go out
 * under their own name with their own parameters. Screen-open events are passed straight to the
 * screen name tracker.
 */
package com.zendemex.web.tracking

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4
import com.zendemex.web.api.WebViewAction
import com.zendemex.web.api.WebViewTrackingHelper
import javax.inject.Inject

/**
 * [WebViewTrackingHelper] sending its events to Firebase through [HFAnalytics].
 */
class DefaultWebViewTrackingHelper @Inject constructor(
    private val hfAnalytics: HFAnalytics,
    private val screenNameTracker: ScreenNameTracker,
) : WebViewTrackingHelper {

    override fun sendPayDeeplinkEvent() {
        // All four GA4 parameters are fixed, so every pay deep link event is identical.
        val event = AnalyticsEvent(SCREEN_NAME, EVENT_PAY_DEEPLINK).withGa4(Tribe.CONSUMER_CORE) {
            addParameter("event", EVENT_PAY_DEEPLINK)
            addParameter("event_category", "webview")
            addParameter("event_action", "open")
            addParameter("event_label", "pay")
        }
        hfAnalytics.send(event, FirebaseTracker::class)
    }

    override fun sendTrackAction(action: WebViewAction.Track) {
        // Track actions are filed under the screen name currently tracked. While that name is an
        // empty string, they fall back to "WebView". The action's parameters are added as given,
        // and no GA4 tagging is applied.
        val event = AnalyticsEvent(screenNameTracker.screenName.ifEmpty { SCREEN_NAME }, action.eventName)
        event.addParameters(action.parameters)
        hfAnalytics.send(event, FirebaseTracker::class)
    }

    override fun sendOpenScreenEvent(screenName: String) {
        screenNameTracker.sendOpenScreenEvent(screenName)
    }

    /**
     * flowName becomes the event action and the failing URL the label, so one event name covers
     * every flow that can fail.
     */
    override fun sendUrlFailureEvent(url: String, flowName: String) {
        val event = AnalyticsEvent(SCREEN_NAME, EVENT_URL_FAILURE).withGa4(Tribe.CONSUMER_CORE) {
            addParameter("event", EVENT_URL_FAILURE)
            addParameter("event_category", "webview")
            addParameter("event_action", flowName)
            addParameter("event_label", url)
        }
        hfAnalytics.send(event, FirebaseTracker::class)
    }

    private companion object {
        const val SCREEN_NAME = "WebView"
        const val EVENT_PAY_DEEPLINK = "WebView_PayDeeplink"
        const val EVENT_URL_FAILURE = "WebView_UrlFailure"
    }
}
