package com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import javax.inject.Inject
import org.json.JSONObject

/**
 * Reports the cancellation funnel: its page views and the analytics events its web page pushes.
 */
class CancellationTrackingHelper @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) {
    fun sendOpenScreenEvent(screenName: String) {
        hfAnalytics.send(AnalyticsEvent(screenName, OPEN_SCREEN))
    }

    /** An event of the page's data layer ([eventDetailJson]: its category, action and label) for [subscriptionId]. */
    fun sendGTMCancellationEvent(subscriptionId: String, eventDetailJson: String) {
        val detail = JSONObject(eventDetailJson)
        val event = AnalyticsEvent(SCREEN_NAME, detail.optString("gaEventCategory", SCREEN_NAME), detail.optString("gaEventAction"))
        event.parameters["subscription_id"] = subscriptionId
        event.parameters["label"] = detail.optString("gaEventLabel")
        hfAnalytics.send(event)
    }

    private companion object {
        const val SCREEN_NAME = "Cancellation"
        const val OPEN_SCREEN = "openScreen"
    }
}
