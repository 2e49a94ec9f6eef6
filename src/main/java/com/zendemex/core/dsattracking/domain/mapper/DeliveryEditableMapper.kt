/*
 * Single-method contract, usable as a lambda, that turns a delivery status into an editability
 * tracking label.
 */
package com.zendemex.core.dsattracking.domain.mapper

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus

fun interface DeliveryEditableMapper {

    fun apply(
        deliveryStatus: DeliveryStatus
    ): String
}
