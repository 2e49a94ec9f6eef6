/*
 * Single-method contract, usable as a lambda, that turns a delivery status into a status tracking
 * label.
 */
package com.zendemex.core.dsattracking.domain.mapper

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus

fun interface DeliveryStatusMapper {

    fun apply(
        deliveryStatus: DeliveryStatus
    ): String
}
