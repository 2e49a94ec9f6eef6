package com.zendemex.web.tracking

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4
import com.zendemex.web.api.WebViewTrackingHelper
import javax.inject.Inject

/**
 * [WebViewTrackingHelper] sending its events to Firebase through [HFAnalytics].
 */
class DefaultWebViewTrackingHelper @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) : WebViewTrackingHelper {

    override fun sendPayDeeplinkEvent() {
        val event = AnalyticsEvent(SCREEN_NAME, EVENT_PAY_DEEPLINK).withGa4(Tribe.CONSUMER_CORE) {
            addParameter("event", EVENT_PAY_DEEPLINK)
            addParameter("event_category", "webview")
            addParameter("event_action", "open")
            addParameter("event_label", "pay")
        }
        hfAnalytics.send(event, FirebaseTracker::class)
    }

    private companion object {
        const val SCREEN_NAME = "WebView"
        const val EVENT_PAY_DEEPLINK = "WebView_PayDeeplink"
    }
}
