/*
 * Translates a delivery status into the tracking-info value the home screen uses, with one branch
 * per status; OnTheWay and Paused are split further by a flag on the status.
 */
package com.zendemex.features.legacy.features.home.domain.mappers

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.features.legacy.features.home.domain.models.HomeDeliveryStatusTrackingInfo
import javax.inject.Inject

class HomeDeliveryStatusTrackingInfoMapper @Inject constructor() {

    /**
     * The when is an expression, so every status needs a result. Undefined has none and throws
     * IllegalStateException through error, so callers must not pass it.
     */
    fun apply(item: DeliveryStatus) = when (item) {
        is DeliveryStatus.Blocked -> HomeDeliveryStatusTrackingInfo.BLOCKED
        is DeliveryStatus.Donated -> HomeDeliveryStatusTrackingInfo.DONATED
        is DeliveryStatus.Failed -> HomeDeliveryStatusTrackingInfo.FAILED
        is DeliveryStatus.OnTheWay ->
            if (item.hasTracking) {
                // Reached only for OnTheWay when tracking is available; without tracking the
                // result is ONITSWAY.
                HomeDeliveryStatusTrackingInfo.TRACK
            } else {
                HomeDeliveryStatusTrackingInfo.ONITSWAY
            }

        is DeliveryStatus.Packing -> HomeDeliveryStatusTrackingInfo.PACKING
        is DeliveryStatus.Paused ->
            if (item.isBeforeCutOff) {
                HomeDeliveryStatusTrackingInfo.SKIPPED
            } else {
                HomeDeliveryStatusTrackingInfo.SKIPPED_POST_CUTOFF
            }

        is DeliveryStatus.ReadyForFeedback -> HomeDeliveryStatusTrackingInfo.RATE
        is DeliveryStatus.ReadyToCook -> HomeDeliveryStatusTrackingInfo.COOK
        is DeliveryStatus.Upcoming -> HomeDeliveryStatusTrackingInfo.CHANGE
        is DeliveryStatus.UltimateUnpause -> HomeDeliveryStatusTrackingInfo.ULTIMATE_UNPAUSE
        DeliveryStatus.Undefined -> error("Unexpected delivery status")
    }
}
