/*
 * Wraps a PasswordlessEvent in an analytics event under the fixed "Passwordless Login" screen
 * name, tags it with the passwordlessLogin category and sends it to the Firebase tracker.
 */
package com.zendemex.features.passwordlesslogin.error.domain

import com.zendemex.features.passwordlesslogin.error.ui.model.PasswordlessEvent
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.firebase.FirebaseTracker
import javax.inject.Inject

/**
 * Sends the passwordless sign-in flow's analytics events.
 */
class PasswordlessLoginTrackingHelper @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) {
    fun sendPasswordlessEvent(event: PasswordlessEvent) {
        // The event's name is the enum constant's eventName string, and the second argument limits
        // delivery to the Firebase tracker.
        hfAnalytics.send(
            AnalyticsEvent(SCREEN_NAME, event.eventName).addParameter("event_category", "passwordlessLogin"),
            FirebaseTracker::class
        )
    }

    private companion object {
        const val SCREEN_NAME = "Passwordless Login"
    }
}
