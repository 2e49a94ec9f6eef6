/*
 * Contract that narrows delivery week models using a first-delivery index; as a fun interface, a
 * lambda can implement it.
 */
package com.zendemex.core.guidedhomeonboarding.ui.provider.filter.deliveries

import com.zendemex.core.guidedhomeonboarding.ui.model.DeliveryIndex
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel.HomeDeliveryUiModel

fun interface FilterEligibleDeliveryWeeks {
    operator fun invoke(
        weeks: List<HomeDeliveryUiModel>,
        firstDeliveryWeekIndex: DeliveryIndex
    ): List<HomeDeliveryUiModel>
}
