/*
 * Maps a delivery date's status to the lowercase label used for analytics. The when covers all
 * seven statuses: RUNNING becomes "active", and every other status uses its own name in lowercase.
 */
package com.zendemex.core.editdelivery.domain.usecase

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate.Status
import io.reactivex.rxjava3.functions.Function

internal object DeliveryDateToAnalyticsWeekStatus : Function<DeliveryDate, String> {
    override fun apply(deliveryDate: DeliveryDate): String {
        return when (deliveryDate.status) {
            Status.PAUSED -> "paused"
            Status.RUNNING -> "active"
            Status.DELIVERED -> "delivered"
            Status.DONATED -> "donated"
            Status.PAYMENT_FAILED -> "payment_failed"
            Status.CANCELLED -> "cancelled"
            Status.UNKNOWN -> "unknown"
        }
    }
}
