/*
 * Sends onboarding analytics for the two push-permission steps: the app's own pre-prompt and the
 * native system prompt. Both methods build the same shape of event, tagged "Push Preprompt" with a
 * GA4 parameter map under the CONVERSIONS tribe, and send it only to the Firebase tracker. They
 * differ only in the event name and event_action.
 */
package com.zendemex.features.notificationoptin.domain

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4

class NotificationOptInTrackingHelper(private val hfAnalytics: HFAnalytics) {

    fun sendPrePromptEvent(
        action: String,
    ) {
        // The event name is used both for the AnalyticsEvent and again as the "event" parameter,
        // so the two always match.
        val eventName = "Onboarding_PlansNotificationPrompt"
        AnalyticsEvent("Push Preprompt", eventName)
            .withGa4(Tribe.CONVERSIONS){
                // The caller's action string goes into both user_action and event_label.
                addParameters(
                    hashMapOf(
                        "event" to eventName,
                        "user_action" to action,
                        "event_category" to "onboarding",
                        "event_action" to "plansNotificationPrompt",
                        "event_label" to action
                    )
                )
                // The send runs inside the withGa4 block, so it goes out only after the parameters
                // are added.
                hfAnalytics.send(this, FirebaseTracker::class)
            }
    }

    fun sendNativePromptEvent(
        action: String,
    ) {
        val eventName = "Onboarding_NativeNotificationPrompt"
        AnalyticsEvent("Push Preprompt", eventName)
            .withGa4(Tribe.CONVERSIONS){
                addParameters(
                    hashMapOf(
                        "event" to eventName,
                        "user_action" to action,
                        "event_category" to "onboarding",
                        "event_action" to "nativeNotificationPrompt",
                        "event_label" to action
                    )
                )
                hfAnalytics.send(this, FirebaseTracker::class)
            }
    }


}
