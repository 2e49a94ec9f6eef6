/*
 * Sends one cancel_subscription event under the Cancellation screen, addressed to the Adjust
 * tracker class.
 */
package com.zendemex.features.legacy.ui.flows.subscription.settings.cancellation

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.adjust.AdjustTracker
import javax.inject.Inject

/**
 * Reports a cancelled subscription to Adjust.
 */
class CancelSubscriptionAdjustEvent @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) {
    /**
     * Sends the same fixed names on every call. Callers decide when to call it, and two calls send
     * two events.
     */
    fun track() {
        hfAnalytics.send(AnalyticsEvent(SCREEN_NAME, EVENT_NAME), AdjustTracker::class)
    }

    private companion object {
        const val SCREEN_NAME = "Cancellation"
        const val EVENT_NAME = "cancel_subscription"
    }
}
