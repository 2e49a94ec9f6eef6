package com.zendemex.features.legacy.features.demandsteering.warning.ui.models

import com.zendemex.features.legacy.features.hmt.ui.model.DelayDialogUiModel

/** The demand-steering warning of one week's delivery: its texts and whether a request is running. */
data class DemandSteeringWarningState(
    val subscriptionId: String,
    val deliveryDateId: String,
    val oldDeliveryDate: String,
    val loading: Boolean,
    val delayDialogUiModel: DelayDialogUiModel,
) {
    val isLoading: Boolean get() = loading

    companion object {
        val EMPTY = DemandSteeringWarningState(
            subscriptionId = "",
            deliveryDateId = "",
            oldDeliveryDate = "",
            loading = false,
            delayDialogUiModel = DelayDialogUiModel.EMPTY,
        )
    }
}
