/*
 * Flattens a badge request into the DeliveryForBadge that the badge providers decide on.
 */
package com.zendemex.weekly.nav.badge.mapper

import com.zendemex.weekly.nav.badge.model.DeliveryForBadge
import com.zendemex.weekly.nav.badge.provider.GetBadgeTypeUseCase
import javax.inject.Inject

/** Takes from a week's status info what the badge providers decide on. */
class DeliveryForBadgeMapper @Inject constructor() {

    fun map(params: GetBadgeTypeUseCase.Params): DeliveryForBadge {
        val deliveryInfo = params.deliveryStatusInfo.deliveryInfo
        // No field has a default. The subscription id and the seasonal-banner flag come from
        // params itself, the status from its delivery status info, and the rest from the delivery
        // info inside that.
        return DeliveryForBadge(
            subscriptionId = params.subscriptionId,
            status = params.deliveryStatusInfo.deliveryStatus,
            weekId = deliveryInfo.weekId,
            timeState = deliveryInfo.timeState,
            cutoffPassed = deliveryInfo.isPostCutOff,
            isHolidayDelivery = deliveryInfo.deliveryFlags.isHolidayDelivery,
            isHolidayShiftSeasonalBannerEnabled = params.isHolidayShiftSeasonalBannerEnabled,
        )
    }
}
