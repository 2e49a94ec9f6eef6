/*
 * Sends a GA4 click event for a sustainability promo, labelled with the promo title. The screen
 * name comes from the caller or, failing that, from the tracker this class delegates to. The class
 * also implements ScreenNameTracker by forwarding every member to that same tracker.
 */
package com.zendemex.domain.sustainabilitypromo

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4

class SustainabilityPromoTrackingHelper(
    private val screenTracker: ScreenNameTracker,
    private val hfAnalytics: HFAnalytics
) : ScreenNameTracker by screenTracker {
    fun sendOnSustainabilityPromoClickedEvent(title: String, screenName: String? = null) {
        // A null, empty or whitespace-only screenName falls back to the tracker's current screen
        // name, so "  " behaves like null.
        val resolvedScreenNameForTracking = screenName?.takeIf { it.isNotBlank() } ?: screenTracker.screenName
        AnalyticsEvent(
            screenName = resolvedScreenNameForTracking,
            eventName = "Signup_PromoClick"
        ).withGa4(Tribe.CONVERSIONS) {
            addParameters(
                hashMapOf(
                    "event" to "Signup_PromoClick",
                    "event_action" to "click",
                    "event_label" to title,
                    "event_category" to "banner",
                    "banner_info" to title
                )
            )
            // The send happens inside the withGa4 block after the parameters are added, and it
            // names FirebaseTracker as the target tracker class.
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }

    companion object
}
