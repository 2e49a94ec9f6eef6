/*
 * Builds one analytics event that classifies the user by whether they hold any active and any
 * inactive subscriptions, then sends it. The event carries the current screen name plus GA4
 * parameters under the conversions tribe. It is sent with FirebaseTracker as the tracker class.
 */
package com.zendemex.auth

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.TrackingDataCollector
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.provider.ScreenNameProvider
import com.zendemex.tracking.withGa4

class AuthTrackingHelper(
    private val hfAnalytics: HFAnalytics,
    private val screenNameProvider: ScreenNameProvider,
    private val trackingDataCollector: TrackingDataCollector
) {

    private fun getScreenName(): String = screenNameProvider.screenName

    fun sendProspectClassificationTrackingEvent() {
        // Counts collapse to flags, so 2 active and 0 inactive give true and false.
        val hasActiveSubscription = trackingDataCollector.getActiveSubscriptionsCount() > 0
        val hasInactiveSubscription = trackingDataCollector.getInactiveSubscriptionsCount() > 0

        val event = AnalyticsEvent(getScreenName(), ProspectClassificationEvent).apply {
            // The same example gives "has_active_subscription: true | has_inactive_subscription:
            // false".
            val eventLabel = "has_active_subscription: $hasActiveSubscription | has_inactive_subscription: $hasInactiveSubscription"
            withGa4(event = this, tribe = Tribe.CONVERSIONS) {
                // Both flags are sent twice: once inside the label and once as their own keys.
                addParameters(
                    hashMapOf(
                        "event" to ProspectClassificationEvent,
                        "event_category" to "prospectClassification",
                        "event_label" to eventLabel,
                        "event_action" to "prospectClassificationLoad",
                        HasActiveSubscription to hasActiveSubscription,
                        HasInactiveSubscription to hasInactiveSubscription
                    )
                )
            }
        }
        hfAnalytics.send(event, FirebaseTracker::class)
    }

    companion object {
        internal const val HasActiveSubscription = "has_active_subscription"
        internal const val HasInactiveSubscription = "has_inactive_subscription"
        internal const val Login = "Login"
        /**
         * Resolves to "Login_ProspectClassificationEvent". It serves as both the event name and
         * the "event" parameter.
         */
        internal const val ProspectClassificationEvent = "${Login}_ProspectClassificationEvent"
    }
}
