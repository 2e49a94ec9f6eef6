package com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models

import com.zendemex.features.legacy.features.demandsteering.success.domain.DemandSteeringSuccessArgs

/** One-shot results of the permanent switch. */
sealed class DemandSteeringPermanentSwitchEffects {

    data class ShowError(val message: String) : DemandSteeringPermanentSwitchEffects()

    /** Back to the days and slots of the week. */
    data class NavigateToAvailableSlots(
        val subscriptionId: String,
        val deliveryId: String,
        val deliveryOptionHandle: String,
    ) : DemandSteeringPermanentSwitchEffects()

    data class NavigateToSuccess(val args: DemandSteeringSuccessArgs) : DemandSteeringPermanentSwitchEffects()
}
