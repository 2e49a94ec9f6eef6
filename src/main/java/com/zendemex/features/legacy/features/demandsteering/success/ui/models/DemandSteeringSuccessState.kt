/*
 * Holds the arguments the confirmation was opened with, next to the texts built for it.
 */
package com.zendemex.features.legacy.features.demandsteering.success.ui.models

import com.zendemex.features.legacy.features.demandsteering.success.domain.DemandSteeringSuccessArgs
import com.zendemex.features.legacy.features.hmt.ui.model.RescheduleConfirmationUiModel

/** The confirmation of a moved delivery: what it was opened with and its texts. */
data class DemandSteeringSuccessState(
    val arguments: DemandSteeringSuccessArgs,
    val rescheduleConfirmationUiModel: RescheduleConfirmationUiModel,
) {
    companion object {
        /**
         * The state before LoadData: blank ids and old date, isForAllDeliveries false, and the
         * empty confirmation texts.
         */
        val EMPTY = DemandSteeringSuccessState(
            arguments = DemandSteeringSuccessArgs(
                isForAllDeliveries = false,
                deliveryDateId = "",
                subscriptionId = "",
                oldDeliveryDate = "",
            ),
            rescheduleConfirmationUiModel = RescheduleConfirmationUiModel.EMPTY,
        )
    }
}
