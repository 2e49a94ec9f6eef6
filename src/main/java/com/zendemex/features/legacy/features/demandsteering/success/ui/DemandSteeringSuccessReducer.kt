/*
 * Folds intents into the success screen state. Only LoadData, which stores the args, and SetTexts,
 * which stores the confirmation UI model, change it. Every other intent returns the old state
 * untouched, and any follow-up is left to effects.
 */
package com.zendemex.features.legacy.features.demandsteering.success.ui

import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessIntents
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessState
import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

class DemandSteeringSuccessReducer @Inject constructor() : Reducer<DemandSteeringSuccessState, DemandSteeringSuccessIntents> {
    /**
     * The when has no else branch, so the compiler requires every intent type to be covered here.
     * A new intent type will not compile until it gets a branch. The Analytics branch covers all
     * its subtypes at once.
     */
    override fun invoke(
        old: DemandSteeringSuccessState,
        intent: DemandSteeringSuccessIntents
    ): DemandSteeringSuccessState = when (intent) {
        is DemandSteeringSuccessIntents.LoadData -> old.copy(arguments = intent.arguments)
        is DemandSteeringSuccessIntents.SetTexts -> old.copy(
            rescheduleConfirmationUiModel = intent.rescheduleConfirmationUiModel
        )
        is DemandSteeringSuccessIntents.Error -> old
        is DemandSteeringSuccessIntents.Analytics -> old
        is DemandSteeringSuccessIntents.CloseDialogWithMessage -> old
        is DemandSteeringSuccessIntents.Ignore -> old
        is DemandSteeringSuccessIntents.OnCloseButtonClicked -> old
        is DemandSteeringSuccessIntents.CloseDialog -> old
    }
}
