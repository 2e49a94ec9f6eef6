package com.zendemex.features.pastdeliveries.domain

import com.zendemex.usecase.ObservableUseCase

/** Whether the delivery check-in of the latest delivered week ([Params.weekId]) opens by itself. */
interface ShouldShowDeliveryCheckInAutomaticallyOnPastDeliveriesUseCase :
    ObservableUseCase<ShouldShowDeliveryCheckInAutomaticallyOnPastDeliveriesUseCase.Params, Boolean> {
    data class Params(val weekId: String)
}
