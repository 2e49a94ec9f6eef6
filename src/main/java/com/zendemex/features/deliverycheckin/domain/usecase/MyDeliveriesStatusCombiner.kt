/*
 * Combines three flags into the check-in status on the My Deliveries screen, using a fixed
 * precedence.
 */
package com.zendemex.features.deliverycheckin.domain.usecase

import com.zendemex.core.deliverycheckin.domain.model.MyDeliveriesDeliveryCheckInStatus

import io.reactivex.rxjava3.functions.Function3

internal object MyDeliveriesStatusCombiner : Function3<Boolean, Boolean, Boolean, MyDeliveriesDeliveryCheckInStatus> {
    override fun apply(
        shouldShowDeliveryCheckInAutomatically: Boolean,
        shouldShowDeliveryCheckInTooltip: Boolean,
        isImpossibleToMissEnabled: Boolean
    ): MyDeliveriesDeliveryCheckInStatus = when {
        // Precedence runs impossible-to-miss, then automatic, then tooltip: with all three true
        // the result is Hidden, and with only the tooltip flag true it is TooltipVisible.
        isImpossibleToMissEnabled -> MyDeliveriesDeliveryCheckInStatus.Hidden
        shouldShowDeliveryCheckInAutomatically -> MyDeliveriesDeliveryCheckInStatus.Visible
        shouldShowDeliveryCheckInTooltip -> MyDeliveriesDeliveryCheckInStatus.TooltipVisible
        else -> MyDeliveriesDeliveryCheckInStatus.Hidden
    }
}
