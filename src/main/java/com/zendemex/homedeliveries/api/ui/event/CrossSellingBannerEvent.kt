/*
 * Builds the cross-selling banner analytics event. The chosen action supplies the event name and
 * action, while the category, label, entry point and plan type are fixed.
 */
package com.zendemex.homedeliveries.api.ui.event

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

data class CrossSellingBannerEvent(
    private val hfWeek: String,
    private val customerLoyalty: String?,
    private val uid: String?,
    private val screenName: String = "Home",
    private val action: CrossSellingBannerAction
) : TrackingEvent {

    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEventBuilder(
            tribe = Tribe.NEW_VENTURES,
            screenName =  screenName,
            event = action.eventName,
            eventCategory = "XsellAppRedirect",
            eventAction = action.action,
            eventLabel = "NativeAppRedirect"
        ).apply {
            addParameter("hf_week", hfWeek)
            addParameter("entry_point_component", "NativeAppRedirect")
            // The nullable loyalty and uid are added only when present; a null value leaves the
            // parameter out.
            customerLoyalty?.let { addParameter("customer_loyalty", it) }
            addParameter("plan_type", "rte")
            uid?.let { addParameter("uid", it) }
        }.build()
    }
}
