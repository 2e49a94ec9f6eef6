package com.zendemex.core.deliverycheckin.domain.model

/**
 * Whether a delivered week offers the delivery check-in ("how did your delivery go?"): not at all,
 * as a tooltip on its button, or opened at once.
 */
sealed class MyDeliveriesDeliveryCheckInStatus {
    object Hidden : MyDeliveriesDeliveryCheckInStatus()
    object TooltipVisible : MyDeliveriesDeliveryCheckInStatus()
    object Visible : MyDeliveriesDeliveryCheckInStatus()
}
