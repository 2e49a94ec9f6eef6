/*
 * Records one analytics event when the user asks to see the undelivered meals on the deliveries
 * screen. The event carries the subscription, the week being viewed and fixed navigation labels,
 * and it is sent only through the Firebase tracker.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.analytics

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4
import javax.inject.Inject

class UndeliveredMealsTrackingHelper @Inject constructor(
    private val analytics: HFAnalytics
) {

    fun sendSeeUndeliveredMealsEvent(subscriptionId: String, currentWeek: String, week: String) {
        withGa4(
            AnalyticsEvent(
                SCREEN_MY_DELIVERIES,
                EVENT_SEE_UNDELIVERED_MEALS
            ),
            Tribe.WAC,
        ) {
            addParameter("subscription_id", subscriptionId)
            addParameter("hf_week", week)
            // The event name of the event built above is written under two keys, so either key
            // holds the same value.
            addParameter("event_name", eventName)
            addParameter("event", eventName)
            addParameter("event_action", ACTION_SEE_UNDELIVERED_MEALS)
            addParameter("event_category", CATEGORY_MENU_NAVIGATION)
            // The label carries the current week, while hf_week carries the week the user chose to
            // view. The two can differ.
            addParameter("event_label", currentWeek)
            analytics.send(this, FirebaseTracker::class)
        }
    }

    companion object {
        private const val SCREEN_MY_DELIVERIES = "My Deliveries"
        private const val EVENT_SEE_UNDELIVERED_MEALS = "ManageWeek_MenuSeeUndeliveredMeals"
        private const val ACTION_SEE_UNDELIVERED_MEALS = "See Undelivered Meals"
        private const val CATEGORY_MENU_NAVIGATION = "Menu Navigation"
    }
}
