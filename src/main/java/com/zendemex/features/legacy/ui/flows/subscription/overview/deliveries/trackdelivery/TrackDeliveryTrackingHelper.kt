/*
 * Builds two delivery-tracking analytics events and sends each one through HFAnalytics to the
 * Firebase tracker only. The status-click event gets its GTM target name and parameters from three
 * private helpers that read the delivery status and date state. The banner-click event takes its
 * values straight from the caller. Each event's screen name is read from the injected
 * ScreenNameTracker, which this class also delegates to.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.trackdelivery

import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatus.api.domain.model.DeliveryTrackingTime
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.addGtmParams
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4
import javax.inject.Inject

class TrackDeliveryTrackingHelper @Inject constructor(
    private val screenTracker: ScreenNameTracker,
    private val hfAnalytics: HFAnalytics
) : ScreenNameTracker by screenTracker {

    fun sendOpenTrackingPopupEvent(deliveryStatus: DeliveryStatus, state: DeliveryDate.State) {
        val status = getDeliveryStatus(deliveryStatus, state)
        val dataStatus = getDeliveryDateStatus(deliveryStatus)
        val dataWeekHandle = getDeliveryTrackingTimeHandle(deliveryStatus)
        // Example: a Delayed status with a new date gives "delayed|deliveryDateAvailable". A
        // Packing status with a time window gives "<state>|deliveryDateNA|<handle>", because the
        // handle helper supplies its own leading pipe.
        val targetName = "$status|$dataStatus$dataWeekHandle"

        AnalyticsEvent(screenName, EVENT_STATUS_CLICK).withGa4(Tribe.WAC) {
            addGtmParams("click", targetName, "deliveryTracking")
            addParameters(
                mapOf(
                    "event" to EVENT_STATUS_CLICK,
                    "event_name" to EVENT_STATUS_CLICK,
                    "delivery_status" to getDeliveryStatus(deliveryStatus, state),
                    "delivery_date" to getDeliveryDateStatus(deliveryStatus)
                )
            )
            // The event is sent after the GTM and custom parameters have been added to it.
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }

    /**
     * The label becomes the GTM target, and the subscription id and week are passed through
     * unchanged as parameters.
     */
    fun sendTrackButtonClickEvent(subscriptionId: String, week: String, label: String) {
        AnalyticsEvent(screenName, EVENT_HOME_BANNER_CLICK).withGa4(Tribe.WAC) {
            addGtmParams("track", label, "deliveryTracking")
            addParameters(
                mapOf(
                    "event" to EVENT_HOME_BANNER_CLICK,
                    "event_name" to EVENT_HOME_BANNER_CLICK,
                    "subscription_id" to subscriptionId,
                    "hf_week" to week
                )
            )
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }

    /**
     * Returns Any: a fixed string for Delayed or Early, and otherwise the DeliveryDate.State value
     * itself, which string templates render through its toString.
     */
    private fun getDeliveryStatus(
        deliveryStatus: DeliveryStatus,
        state: DeliveryDate.State
    ): Any = when (deliveryStatus) {
        is DeliveryStatus.Delayed -> "delayed"
        is DeliveryStatus.Early -> "early"
        else -> state
    }

    /**
     * A Delayed delivery counts as dated only when it has a new delivery date. Early always counts
     * as dated, and every other status reports the date as not available.
     */
    private fun getDeliveryDateStatus(deliveryStatus: DeliveryStatus): String =
        when (deliveryStatus) {
            is DeliveryStatus.Delayed -> if (deliveryStatus.newDeliveryDate != null) "deliveryDateAvailable" else "deliveryDateNA"
            is DeliveryStatus.Early -> "deliveryDateAvailable"
            else -> "deliveryDateNA"
        }

    /**
     * Only Packing or OnTheWay with a WithTimeWindow tracking time add a pipe-prefixed handle, and
     * every other case adds an empty string.
     */
    private fun getDeliveryTrackingTimeHandle(deliveryStatus: DeliveryStatus): String =
        when (deliveryStatus) {
            is DeliveryStatus.Packing -> {
                // Copied to a local so the inner when can smart-cast it and read handle.
                val deliveryTrackingTime = deliveryStatus.deliveryTrackingTime
                when (deliveryTrackingTime) {
                    is DeliveryTrackingTime.WithTimeWindow -> "|${deliveryTrackingTime.handle}"
                    else -> ""
                }
            }
            is DeliveryStatus.OnTheWay -> {
                val deliveryTrackingTime = deliveryStatus.deliveryTrackingTime
                when (deliveryTrackingTime) {
                    is DeliveryTrackingTime.WithTimeWindow -> "|${
                        deliveryTrackingTime.handle
                    }"
                    else -> ""
                }
            }
            else -> ""
        }

    companion object {
        private const val EVENT_STATUS_CLICK = "DeliveryTracking_StatusClick"
        private const val EVENT_HOME_BANNER_CLICK = "DeliveryTracking_HomeBannerClick"
    }
}
