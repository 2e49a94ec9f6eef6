package com.zendemex.features.legacy.features.demandsteering.success.ui.models

import com.zendemex.features.legacy.features.demandsteering.success.domain.DemandSteeringSuccessArgs
import com.zendemex.features.legacy.features.hmt.ui.model.RescheduleConfirmationUiModel

/** What happens on the confirmation that the week's delivery moved to a quieter day. */
sealed class DemandSteeringSuccessIntents {

    data class LoadData(val arguments: DemandSteeringSuccessArgs) : DemandSteeringSuccessIntents()

    data class SetTexts(val rescheduleConfirmationUiModel: RescheduleConfirmationUiModel) : DemandSteeringSuccessIntents()

    object OnCloseButtonClicked : DemandSteeringSuccessIntents()

    /** Close the sheet and tell the screen beneath it [message], with [buttonText] on its button. */
    data class CloseDialogWithMessage(val message: String, val buttonText: String) : DemandSteeringSuccessIntents()

    object CloseDialog : DemandSteeringSuccessIntents()

    data class Error(val throwable: Throwable) : DemandSteeringSuccessIntents()

    object Ignore : DemandSteeringSuccessIntents()

    sealed class Analytics : DemandSteeringSuccessIntents() {
        object CtaButtonClickedEvent : Analytics()
    }
}
