/*
 * Groups a week's delivery and cut-off dates, held as strings, with a next-day flag and status.
 */
package com.zendemex.single.week.model

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus

data class DeliveryHeaderInfo(
    val weekId: String,
    val deliveryDate: String,
    val cutOffDate: String,
    val isNextDayDelivery: Boolean,
    val deliveryStatus: DeliveryStatus
)
