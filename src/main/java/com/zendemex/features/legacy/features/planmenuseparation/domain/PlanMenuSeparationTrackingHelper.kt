/*
 * Sends a Firebase-only analytics event for a home-screen delivery action, built from a
 * TrackingInfo. The event name and action come from its Event entry. The delivery date id, the
 * subscription id and the week number parsed from that id fill both the GTM label and the extra
 * parameters.
 */
package com.zendemex.features.legacy.features.planmenuseparation.domain

import com.zendemex.calendar.HFCalendar
import com.zendemex.features.legacy.features.planmenuseparation.domain.model.TrackingInfo
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.addGA4GtmParams
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4
import javax.inject.Inject

/**
 * Helper class responsible for tracking analytics events specific to plan menu separation
 */
class PlanMenuSeparationTrackingHelper @Inject constructor(private val hfAnalytics: HFAnalytics) {

    fun sendEvent(trackingInfo: TrackingInfo) {
        val eventName = trackingInfo.event.eventName

        AnalyticsEvent("Home", eventName).withGa4(Tribe.ENGAGEMENT) {
            // Joins the delivery date id, subscription id and week number with pipes. For example,
            // an id whose week parses to 7 gives "<id>|<subscription>|7".
            val eventLabel = "${trackingInfo.deliveryDateId}|${trackingInfo.subscriptionId}|${getSelectedWeek(trackingInfo.deliveryDateId)}"

            addGA4GtmParams(
                tribeEvent = eventName,
                analyticsEvent = eventName,
                analyticsEventAction = trackingInfo.event.eventAction,
                analyticsEventLabel = eventLabel,
                section = "HomepageAllDelivery",
            )

            val params = buildEventParams(trackingInfo.deliveryDateId, trackingInfo.subscriptionId)
            addParameters(params)
            // Sent only to FirebaseTracker, after the GTM params and extra parameters have been
            // added to this event.
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }

    private fun buildEventParams(deliveryDateId: String, subscriptionId: String) = mapOf<String, String>(
        "hf_week" to deliveryDateId,
        "subscription_id" to subscriptionId,
        "section" to getSelectedWeek(deliveryDateId),
    )

    /**
     * Returns only the week part of the parsed year-week, so the same week in different years
     * yields the same value.
     */
    private fun getSelectedWeek(deliveryDateId: String): String {
        val yearWeek = HFCalendar.YearWeek.of(deliveryDateId)
        return yearWeek.week.toString()
    }

    enum class Event(val eventName: String, val eventAction: String) {
        UNSKIP("ManageWeek_HomepageAllDeliveryUnskip", "HomepageUnskip"),
        EDIT_DELIVERY("ManageWeek_HomepageEditDelivery", "HomepageEditDelivery"),
        SELECT_MEALS("ManageWeek_HomepageSelectMeals", "HomepageSelectMeals"),
    }
}
