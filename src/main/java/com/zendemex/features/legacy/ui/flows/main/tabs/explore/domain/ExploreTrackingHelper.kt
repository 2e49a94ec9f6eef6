/*
 * Sends the explore tab's analytics: a screen-open event through ScreenNameTracker, and a
 * promotion-click event through HFAnalytics to Firebase. The click event takes the screen name
 * that ScreenNameTracker holds when it is sent.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.explore.domain

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4
import javax.inject.Inject

/**
 * Tracks the explore tab: its opening (under the name of what it shows) and the promotion banner.
 */
class ExploreTrackingHelper @Inject constructor(
    private val screenNameTracker: ScreenNameTracker,
    private val hfAnalytics: HFAnalytics,
) {
    fun openScreen(screenName: String) = screenNameTracker.sendOpenScreenEvent(screenName)

    fun sendOnSustainabilityPromoClickedEvent(title: String) {
        // The GA4 block repeats the event name as the "event" parameter and puts the banner title
        // in event_label, so each banner is told apart only by its title.
        val event = AnalyticsEvent(screenNameTracker.screenName, EVENT_NAME).withGa4(Tribe.CONVERSIONS) {
            addParameter("event", EVENT_NAME)
            addParameter("event_category", "recipeArchive")
            addParameter("event_action", "sustainabilityPromoClick")
            addParameter("event_label", title)
        }
        // Goes to the Firebase tracker only.
        hfAnalytics.send(event, FirebaseTracker::class)
    }

    private companion object {
        const val EVENT_NAME = "Explore_SustainabilityPromoClick"
    }
}
