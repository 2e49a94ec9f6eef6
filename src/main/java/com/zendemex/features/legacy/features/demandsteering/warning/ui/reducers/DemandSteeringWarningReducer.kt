/*
 * Maps each warning-screen intent to the next screen state as a pure function. Dialog texts,
 * subscription and delivery-date ids, the previous delivery date and the loading flag are copied
 * into the state, while the other intents return the old state unchanged.
 */
package com.zendemex.features.legacy.features.demandsteering.warning.ui.reducers

import com.zendemex.features.legacy.features.demandsteering.warning.ui.models.DemandSteeringWarningIntents
import com.zendemex.features.legacy.features.demandsteering.warning.ui.models.DemandSteeringWarningState
import com.zendemex.features.legacy.features.hmt.ui.model.DelayDialogUiModel
import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

class DemandSteeringWarningReducer @Inject constructor() : Reducer<DemandSteeringWarningState, DemandSteeringWarningIntents> {

    /**
     * The when is used as an expression with no else branch, so every intent type must have a case
     * here or the code will not compile. Error only clears loading and leaves the rest of the
     * state as it was. SetTexts replaces the whole dialog model.
     */
    override fun invoke(
        old: DemandSteeringWarningState,
        intent: DemandSteeringWarningIntents
    ): DemandSteeringWarningState =
        when (intent) {
            is DemandSteeringWarningIntents.SetTexts -> old.copy(
                delayDialogUiModel = DelayDialogUiModel(
                    title = intent.title,
                    subtitle = intent.subTitle,
                    positiveActionButton = intent.positiveButtonText,
                    closeActionButton = intent.closeButtonText
                )
            )

            is DemandSteeringWarningIntents.DeliveryResumed -> old
            is DemandSteeringWarningIntents.Analytics.PickAnotherDay -> old
            is DemandSteeringWarningIntents.Analytics.StickToTheSameDay -> old
            is DemandSteeringWarningIntents.ResumeDelivery -> old
            is DemandSteeringWarningIntents.LoadInitialData -> old.copy(
                subscriptionId = intent.subscriptionId,
                deliveryDateId = intent.deliveryDateId
            )

            is DemandSteeringWarningIntents.UpdateOldDeliveryDate -> old.copy(
                oldDeliveryDate = intent.oldDeliveryDate
            )

            is DemandSteeringWarningIntents.SetLoading -> old.copy(loading = intent.visible)

            is DemandSteeringWarningIntents.Error -> old.copy(loading = false)

            is DemandSteeringWarningIntents.ShowAvailableSlots -> old

            is DemandSteeringWarningIntents.Ignore -> old
        }
}
