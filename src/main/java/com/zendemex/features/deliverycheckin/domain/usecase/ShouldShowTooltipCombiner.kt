/*
 * Shows the check-in tooltip only for a current-week delivery where check-in is allowed and the
 * tooltip flag is set; any false input hides it.
 */
package com.zendemex.features.deliverycheckin.domain.usecase

import io.reactivex.rxjava3.functions.Function3

internal object ShouldShowTooltipCombiner : Function3<Boolean, Boolean, Boolean, Boolean> {
    override fun apply(
        isCurrentWeekDelivery: Boolean,
        isDeliveryCheckInAllowed: Boolean,
        shouldShowDeliveryCheckInTooltip: Boolean
    ): Boolean = isCurrentWeekDelivery &&
        isDeliveryCheckInAllowed &&
        shouldShowDeliveryCheckInTooltip
}
