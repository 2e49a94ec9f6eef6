/*
 * Contract for turning a cut-off date string and a delivery status into a status label string.
 */
package com.zendemex.single.week.domain.mapper

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus

interface DeliveryCutOffStatusMapper {
    fun map(cutOffDate: String, deliveryStatus: DeliveryStatus): String
}
