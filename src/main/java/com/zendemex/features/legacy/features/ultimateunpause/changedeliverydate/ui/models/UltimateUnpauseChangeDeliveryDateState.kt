/*
 * Holds the immutable screen state that the reducers replace with copies: a loading flag, texts,
 * the raw one-off day options, the date/time UI model built from them and the previous shipping
 * fee.
 */
package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models

import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.ChangeDeliveryDateTimeUiModel
import com.zendemex.support.mvi.State

data class UltimateUnpauseChangeDeliveryDateState(
    val isLoading: Boolean,
    val title: String,
    val oldDeliveryDate: String,
    val oneOffChangeOptions: List<DeliveryOneOffChangeDayOption>,
    val dateTimeUiModel: ChangeDeliveryDateTimeUiModel,
    val oldShippingFee: Int?,
) : State {

    companion object {
        /**
         * Starting value with blank texts, no options, no fee and the shared empty date/time
         * model; oldDeliveryDate starting empty is what lets the first SetDefaultDeliveryDate take
         * effect.
         */
        val Empty = with(ChangeDeliveryDateTimeUiModel.Empty) {
            UltimateUnpauseChangeDeliveryDateState(
                isLoading = false,
                title = "",
                oldDeliveryDate = "",
                oneOffChangeOptions = listOf(),
                dateTimeUiModel = this,
                oldShippingFee = null
            )
        }
    }
}
