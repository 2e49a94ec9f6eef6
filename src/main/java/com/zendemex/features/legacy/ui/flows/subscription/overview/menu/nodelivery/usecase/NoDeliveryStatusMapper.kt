/*
 * Maps a delivery date status onto the no-delivery status this flow shows.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.usecase

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.features.legacy.ui.flows.subscription.overview.menu.nodelivery.model.NoDeliveryStatus
import javax.inject.Inject

class NoDeliveryStatusMapper @Inject constructor() {
    /**
     * Only PAUSED and DONATED have their own value here. Every other status, including any added
     * later, falls through the else branch to INVALID.
     */
    fun apply(item: DeliveryDate.Status): NoDeliveryStatus = when (item) {
        DeliveryDate.Status.PAUSED -> NoDeliveryStatus.PAUSED
        DeliveryDate.Status.DONATED -> NoDeliveryStatus.DONATED
        else -> NoDeliveryStatus.INVALID
    }
}
