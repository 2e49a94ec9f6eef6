/*
 * Maps each delivery status to the lowercase label sent with tracking events; some statuses share
 * a label, e.g. Packing reports "preparing", both ready states report "delivered" and
 * UltimateUnpause reports "paused" like Paused.
 */
package com.zendemex.core.dsattracking.domain.mapper

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus

class DefaultDeliveryStatusMapper : DeliveryStatusMapper {

    override fun apply(
        deliveryStatus: DeliveryStatus
    ) = when (deliveryStatus) {
        DeliveryStatus.Blocked -> "blocked"
        is DeliveryStatus.Donated -> "donated"
        is DeliveryStatus.Failed -> "failed"
        is DeliveryStatus.OnTheWay -> "on_the_way"
        is DeliveryStatus.Packing -> "preparing"
        is DeliveryStatus.Paused -> "paused"
        is DeliveryStatus.ReadyForFeedback -> "delivered"
        is DeliveryStatus.ReadyToCook -> "delivered"
        is DeliveryStatus.UltimateUnpause -> "paused"
        DeliveryStatus.Undefined -> "undefined"
        // An upcoming delivery is reported as active.
        DeliveryStatus.Upcoming -> "active"
    }
}
