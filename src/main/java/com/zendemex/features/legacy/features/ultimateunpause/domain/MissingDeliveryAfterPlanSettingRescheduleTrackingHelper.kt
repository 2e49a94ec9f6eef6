package com.zendemex.features.legacy.features.ultimateunpause.domain

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.provider.ScreenNameProvider
import com.zendemex.tracking.withGa4
import javax.inject.Inject

/**
 * Events of unlocking the week a plan settings reschedule left without a delivery: order now, or
 * go back.
 */
class MissingDeliveryAfterPlanSettingRescheduleTrackingHelper @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    private val hfAnalytics: HFAnalytics,
) {
    fun sendOrderNowButtonClickedEvent(customerId: String, subscriptionId: String, weekId: String, boxesReceived: Int) =
        send("UnlockMissingDelivery_OrderNow", "orderNow|click", customerId, subscriptionId, weekId, boxesReceived)

    fun sendCancelButtonClickedEvent(customerId: String, subscriptionId: String, weekId: String, boxesReceived: Int) =
        send("UnlockMissingDelivery_Cancel", "cancel|click", customerId, subscriptionId, weekId, boxesReceived)

    private fun send(eventName: String, action: String, customerId: String, subscriptionId: String, weekId: String, boxesReceived: Int) {
        withGa4(AnalyticsEvent(screenNameProvider.getScreenName(), eventName), Tribe.ENGAGEMENT) {
            addParameter("event_name", eventName)
            addParameter("event_category", "unlockMissingDelivery")
            addParameter("event_action", action)
            addParameter("event_label", "$subscriptionId|$weekId")
            addParameter("customer_id", customerId)
            addParameter("hf_week", weekId)
            addParameter("boxes_received", boxesReceived)
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }
}
