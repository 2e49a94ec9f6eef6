/*
 * Treats a delivery week as managed when meals are not preselected, its status is anything other
 * than Upcoming, or it is past cut-off.
 */
package com.zendemex.core.guidedhomeonboarding.ui.provider.filter.deliveries

import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel.HomeDeliveryUiModel

internal fun HomeDeliveryUiModel.isWeekManaged(): Boolean {
    return isMealsPreselected.not() || isNotUpcoming() || isPostCutOff
}

private fun HomeDeliveryUiModel.isNotUpcoming(): Boolean {
    return homeDeliveryStatusUiModel.deliveryStatusInfo !is DeliveryStatus.Upcoming
}
