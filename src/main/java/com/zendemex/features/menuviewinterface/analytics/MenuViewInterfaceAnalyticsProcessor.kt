/*
 * Builds each menu overview event with its own createAnalyticsEvent and sends it through
 * HFAnalytics, addressed to the Firebase tracker.
 */
package com.zendemex.features.menuviewinterface.analytics

import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.firebase.FirebaseTracker
import javax.inject.Inject

/**
 * Sends the events of a week's menu overview.
 */
class MenuViewInterfaceAnalyticsProcessor @Inject constructor(
    private val hfAnalytics: HFAnalytics,
) {
    fun track(event: MenuViewInterfaceTrackingEvent) {
        hfAnalytics.send(event.createAnalyticsEvent(), FirebaseTracker::class)
    }

    /**
     * Takes the same path as track, since SelectMealsEvent is a MenuViewInterfaceTrackingEvent.
     */
    fun trackSelectMealsEvent(event: SelectMealsEvent) = track(event)
}
