/*
 * Reports when a home delivery week shows a rate-meals button. findButton keeps only
 * HomeDeliveryUiModel weeks and finds the first RateDelivery action. It passes that action's week
 * id and delivered date to the callback, or calls nothing.
 */
package com.zendemex.customerfeedback

import com.zendemex.customerfeedback.api.RateMealsButtonDisplayedComponent
import com.zendemex.deliverystatusinfo.api.domain.model.DeliveryStatus
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryActionsUiModel
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel

class DefaultRateMealsButtonDisplayedComponent : RateMealsButtonDisplayedComponent {

    /**
     * Only ready-to-cook and ready-for-feedback statuses carry a date; any other status yields
     * null, which suppresses the callback.
     */
    private fun DeliveryStatus.getDeliveredDate(): String? = when (this) {
        is DeliveryStatus.ReadyToCook -> deliveryTrackingDate
        is DeliveryStatus.ReadyForFeedback -> deliveryTrackingDate
        else -> null
    }

    override fun findButton(
        uiModel: HomeDeliveryWeekUiModel,
        onDisplayed: (weekId: String, deliveryDate: String) -> Unit
    ) {
        (uiModel as? HomeDeliveryWeekUiModel.HomeDeliveryUiModel)?.hasRateMealsButton(onDisplayed)
    }

    private fun HomeDeliveryWeekUiModel.HomeDeliveryUiModel.hasRateMealsButton(
        onRateMealsButtonDisplayed: (weekId: String, deliveryDate: String) -> Unit
    ) {
        // Only the first RateDelivery action counts; a null status or a missing date also skips
        // the callback.
        buttonUiModels
            .map { it.type }
            .filterIsInstance<HomeDeliveryActionsUiModel.Type.RateDelivery>()
            .firstOrNull()
            ?.let { event ->
                event.deliveryStatus?.getDeliveredDate()?.let { date ->
                    onRateMealsButtonDisplayed(
                        event.weekId,
                        date
                    )
                }
            }
    }
}
