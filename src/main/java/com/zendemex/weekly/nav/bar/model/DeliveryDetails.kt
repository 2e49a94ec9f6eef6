/*
 * Bundles a week id, a delivery date string and a delivery status into one value.
 */
package com.zendemex.weekly.nav.bar.model

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.food.menu.api.WeekId

internal data class DeliveryDetails(
    val weekId: WeekId,
    val deliveryDate: String,
    val deliveryStatus: DeliveryStatus
) {
    companion object {
        /**
         * Blank placeholder with empty week id parts and date, and an Undefined status.
         */
        val EMPTY: DeliveryDetails =
            DeliveryDetails(WeekId("", ""), "", DeliveryStatus.Undefined)
    }
}
