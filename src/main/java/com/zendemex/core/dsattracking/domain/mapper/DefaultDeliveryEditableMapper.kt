/*
 * Turns a delivery status into the tracking label "editable" or "non-editable": donated and paused
 * deliveries follow their own before-cut-off flag, upcoming and ultimate-unpause ones are always
 * editable, and every other status is not.
 */
package com.zendemex.core.dsattracking.domain.mapper

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus

class DefaultDeliveryEditableMapper : DeliveryEditableMapper {

    override fun apply(
        deliveryStatus: DeliveryStatus
    ) = when (deliveryStatus) {
        is DeliveryStatus.Donated -> deliveryStatus.isBeforeCutOff
        is DeliveryStatus.Paused -> deliveryStatus.isBeforeCutOff
        // The when has no else branch, so any new status must be listed here before this compiles.
        DeliveryStatus.Upcoming,
        is DeliveryStatus.UltimateUnpause -> true
        is DeliveryStatus.Failed,
        DeliveryStatus.Blocked,
        DeliveryStatus.Undefined,
        is DeliveryStatus.ReadyToCook,
        is DeliveryStatus.ReadyForFeedback,
        is DeliveryStatus.Packing,
        is DeliveryStatus.OnTheWay -> false
    }.run { if (this) "editable" else "non-editable" }
}
