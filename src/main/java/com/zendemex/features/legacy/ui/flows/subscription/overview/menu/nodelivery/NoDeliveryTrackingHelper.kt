/*
 * Sends the see-coming-week menu event for the current screen to the Firebase tracker.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.provider.ScreenNameProvider
import com.zendemex.tracking.withGa4
import javax.inject.Inject

class NoDeliveryTrackingHelper @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    private val hfAnalytics: HFAnalytics
) {

    fun sendSeeComingWeekTrackingEvent(
        subscriptionId: String,
        currentWeek: String,
        week: String
    ) {
        // Parameters are added and the event is sent inside the withGa4 block, so send gets the
        // block's receiver only after every parameter is set.
        AnalyticsEvent(screenNameProvider.screenName, "ManageWeek_MenuSeeComingWeek").withGa4(Tribe.WAC) {
            addParameter("subscription_id", subscriptionId)
            addParameter("hf_week", week)
            // The same event name is stored under both event_name and event.
            addParameter("event_name", eventName)
            addParameter("event", eventName)
            addParameter("event_action", "See Coming Week")
            addParameter("event_category", "Menu Navigation")
            // The current week goes into event_label, while the week argument goes into hf_week.
            addParameter("event_label", currentWeek)
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }
}
