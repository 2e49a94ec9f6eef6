/*
 * Holds everything the change-delivery-date screen renders: the subscription and delivery ids, a
 * loading flag, texts, the available one-off day options and the date-time panel model, all
 * replaced through the reducers by copying.
 */
package com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models

import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDeliveryDateTimeUiModel
import com.zendemex.support.mvi.State

data class DemandSteeringChangeDeliveryDateState(
    val subscriptionId: String,
    val deliveryDateId: String,
    val isLoading: Boolean,
    val title: String,
    val oldDeliveryDate: String,
    val oneOffChangeOptions: List<DeliveryOneOffChangeDayOption>,
    val dateTimeUiModel: ChangeDeliveryDateTimeUiModel,
) : State {
    companion object {
        /**
         * The starting state has blank strings, no loading and no options. LoadInitialData fills
         * the ids later, and SetTexts and SelectDate fill the panel.
         */
        val EMPTY = DemandSteeringChangeDeliveryDateState(
            subscriptionId = "",
            deliveryDateId = "",
            isLoading = false,
            title = "",
            oldDeliveryDate = "",
            oneOffChangeOptions = listOf(),
            dateTimeUiModel = ChangeDeliveryDateTimeUiModel.Empty
        )
    }
}
