/*
 * Reports the "App Feedback" screen being opened; every other ScreenNameTracker call is forwarded
 * to the wrapped tracker through Kotlin's interface delegation.
 */
package com.zendemex.account.settings.app.feedback.analytics

import com.zendemex.tracking.ScreenNameTracker

class FeedbackScreenTracker(private val screenTracker: ScreenNameTracker) : ScreenNameTracker by screenTracker {

    fun sendOpenFeedbackScreenEvent() {
        sendOpenScreenEvent(SCREEN_NAME)
    }

    companion object {

        private const val SCREEN_NAME = "App Feedback"
    }
}
