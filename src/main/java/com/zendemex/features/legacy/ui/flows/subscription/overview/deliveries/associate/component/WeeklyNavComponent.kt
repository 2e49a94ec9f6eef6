/*
 * Turns one DeliveriesInfo into the two lists the deliveries screen needs: the tab row models,
 * built by DeliveryTabUiModelWeekMapper, and the pager pages, which wrap each delivery directly.
 * Both methods read the same redirect flag and, when it is allocated, put the past-deliveries
 * entry at index 0. Called with the same info, the two lists therefore start the same way.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.associate.component

import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.DeliveriesInfo
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.mapper.DeliveryTabUiModelWeekMapper
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryTabContentUiModel
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.DeliveryTabUiModel
import com.zendemex.food.pastdeliveries.api.RedirectToPastDeliveriesFlagState
import javax.inject.Inject

/**
 * Builds the weekly navigation of the deliveries screen: a tab and a page per week, after the past
 * deliveries entry when the customer sees past deliveries there.
 */
class WeeklyNavComponent @Inject constructor(
    private val deliveryTabUiModelWeekMapper: DeliveryTabUiModelWeekMapper,
    private val redirectToPastDeliveriesFlagState: RedirectToPastDeliveriesFlagState,
) {

    fun createDeliveryTabUiModels(deliveriesInfo: DeliveriesInfo): List<DeliveryTabUiModel> {
        // The mapper gets every delivery at once, together with the holiday seasonal flag from the
        // same info, and returns the week tabs as a list.
        val weeks = deliveryTabUiModelWeekMapper.apply(
            DeliveryTabUiModelWeekMapper.Params(
                deliveries = deliveriesInfo.deliveries,
                shouldShowHolidayDeliveryShiftSeasonalExperience = deliveriesInfo.shouldShowHolidayDeliveryShiftSeasonalExperience,
            )
        )
        // Example: with the flag allocated and three weeks mapped, the result is PastDeliveries
        // followed by the three week tabs, four items in all; without it, only the three week
        // tabs.
        return if (redirectToPastDeliveriesFlagState.isAllocated()) listOf(DeliveryTabUiModel.PastDeliveries) + weeks else weeks
    }

    fun createDeliveryTabContentUiModels(deliveriesInfo: DeliveriesInfo): List<DeliveryTabContentUiModel> {
        // One page per delivery, in the order of deliveriesInfo.deliveries. No deliveries give an
        // empty list, or only the past-deliveries page when the flag is allocated.
        val weeks = deliveriesInfo.deliveries.map { DeliveryTabContentUiModel.Week(it) }
        return if (redirectToPastDeliveriesFlagState.isAllocated()) listOf(DeliveryTabContentUiModel.PastDeliveries) + weeks else weeks
    }
}
