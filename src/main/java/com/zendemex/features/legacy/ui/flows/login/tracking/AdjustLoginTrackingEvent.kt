/*
 * Sends one fixed analytics event, with the screen and event names given by the constants below,
 * through HFAnalytics with AdjustTracker as the target class. Each call to track sends it once.
 */
package com.zendemex.features.legacy.ui.flows.login.tracking

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.adjust.AdjustTracker
import javax.inject.Inject

/**
 * Reports a successful login to Adjust.
 */
class AdjustLoginTrackingEvent @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) {
    fun track() {
        hfAnalytics.send(AnalyticsEvent(SCREEN_NAME, EVENT_NAME), AdjustTracker::class)
    }

    private companion object {
        const val SCREEN_NAME = "Login Signup"
        const val EVENT_NAME = "login"
    }
}
