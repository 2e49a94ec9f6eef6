package com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models

import com.zendemex.features.legacy.features.demandsteering.permanentswitch.domain.DemandSteeringPermanentSwitchArgs

/** One-shot results of choosing another day for a delivery on a busy day. */
sealed class DemandSteeringChangeDeliveryDateEffects {

    data class ShowError(val message: String) : DemandSteeringChangeDeliveryDateEffects()

    /** The delivery moved away from [oldDeliveryDate]. */
    data class NavigateToSuccess(val oldDeliveryDate: String) : DemandSteeringChangeDeliveryDateEffects()

    data class NavigateToPermanentSwitch(val args: DemandSteeringPermanentSwitchArgs) :
        DemandSteeringChangeDeliveryDateEffects()
}
