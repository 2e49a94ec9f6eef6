/*
 * Builds the analytics event for a click on the manage-week call to action in My Deliveries. The
 * builder sets only hf_week. The subscription, loyalty, entry point and week status are attached
 * through extension calls on the event that build() returns.
 */
package com.zendemex.single.week.analytics

import com.zendemex.route.EditDeliveryRoute
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.utils.addEntryPoint
import com.zendemex.tracking.utils.addHfWeek
import com.zendemex.tracking.utils.addLoyalty
import com.zendemex.tracking.utils.addSubscriptionId
import com.zendemex.tracking.utils.addWeekStatus

data class EditDeliveryClickedEvent(
    private val weekId: String,
    private val subscriptionId: String,
    private val customerId: String,
    private val loyalty: Int,
    private val weekStatus: String
) : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent {
        // The entry point is fixed to the My Deliveries value and read once, so the label and
        // addEntryPoint get the same string.
        val entryPoint = EditDeliveryRoute.EntryPoint.MY_DELIVERIES.trackingValue
        // The positional arguments follow the builder's order: tribe, screen, event, category,
        // action, label. The label joins customer, week, loyalty, subscription, week status and
        // entry point with bare pipes, and customerId appears nowhere else.
        return AnalyticsEventBuilder(
            Tribe.ENGAGEMENT,
            "My Deliveries",
            "ManageWeek_CTAClick",
            "manageWeek",
            "manageWeek|click",
            "${customerId}|${weekId}|${loyalty}|${subscriptionId}|${weekStatus}|${entryPoint}"
        )
            .addParameter("hf_week", weekId)
            .build()
            .addSubscriptionId(subscriptionId)
            .addLoyalty(loyalty)
            .addEntryPoint(entryPoint)
            .addWeekStatus(weekStatus)
    }
}
