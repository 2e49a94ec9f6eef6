package com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models

import com.zendemex.features.legacy.features.demandsteering.permanentswitch.domain.DemandSteeringPermanentSwitchArgs
import com.zendemex.features.legacy.features.demandsteering.success.domain.DemandSteeringSuccessArgs

/** What happens on the question whether the new day is for this delivery only or for all later ones. */
sealed class DemandSteeringPermanentSwitchIntents {

    data class LoadData(val args: DemandSteeringPermanentSwitchArgs) : DemandSteeringPermanentSwitchIntents()

    /** The customer chose all later deliveries too ([forAll]) or this one only. */
    data class SelectOption(val forAll: Boolean) : DemandSteeringPermanentSwitchIntents()

    object OnConfirmClicked : DemandSteeringPermanentSwitchIntents()

    object OnCancelClicked : DemandSteeringPermanentSwitchIntents()

    /** The delivery (and the later ones, if chosen) moved. */
    data class NavigateToSuccess(val args: DemandSteeringSuccessArgs) : DemandSteeringPermanentSwitchIntents()

    data class Error(val throwable: Throwable) : DemandSteeringPermanentSwitchIntents()

    object Ignore : DemandSteeringPermanentSwitchIntents()

    sealed class Analytics : DemandSteeringPermanentSwitchIntents() {
        object BackButtonClicked : Analytics()
        object ConfirmButtonClicked : Analytics()
    }
}
