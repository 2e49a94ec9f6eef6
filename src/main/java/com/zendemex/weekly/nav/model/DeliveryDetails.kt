/*
 * Pairs a delivery's status information with the badge type shown for it. The companion holds a
 * private placeholder built from DeliveryInfo.EMPTY, an undefined status and no badge.
 */
package com.zendemex.weekly.nav.model

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryInfo
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatusInfo
import com.zendemex.weekly.nav.api.BadgeType

data class DeliveryDetails(val deliveryStatusInfo: DeliveryStatusInfo, val badgeType: BadgeType) {
    companion object {
        private val EMPTY = DeliveryDetails(
            deliveryStatusInfo = DeliveryStatusInfo(DeliveryInfo.EMPTY, DeliveryStatus.Undefined),
            badgeType = BadgeType.None
        )
    }
}
