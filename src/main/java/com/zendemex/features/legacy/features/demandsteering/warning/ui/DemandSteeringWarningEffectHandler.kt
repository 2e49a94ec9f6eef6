/*
 * Maps warning-screen intents to one-shot effects, taking ids from the current state rather than
 * from the intent. Showing slots navigates to the slot picker, a resumed delivery closes the
 * dialog, and an error becomes a message. Every other intent yields no effect.
 */
package com.zendemex.features.legacy.features.demandsteering.warning.ui

import com.zendemex.features.legacy.features.demandsteering.warning.ui.models.DemandSteeringWarningEffects
import com.zendemex.features.legacy.features.demandsteering.warning.ui.models.DemandSteeringWarningIntents
import com.zendemex.features.legacy.features.demandsteering.warning.ui.models.DemandSteeringWarningState
import com.zendemex.features.legacy.util.ErrorHandler
import com.zendemex.support.mvi.EffectHandler
import javax.inject.Inject

class DemandSteeringWarningEffectHandler @Inject constructor(
    private val errorHandler: ErrorHandler
) : EffectHandler<DemandSteeringWarningIntents, DemandSteeringWarningState, DemandSteeringWarningEffects> {

    /**
     * A null result means the intent produces no effect; for example, LoadInitialData falls to the
     * else branch.
     */
    override fun invoke(intent: DemandSteeringWarningIntents, state: DemandSteeringWarningState): DemandSteeringWarningEffects? {
        return when (intent) {
            is DemandSteeringWarningIntents.ShowAvailableSlots -> DemandSteeringWarningEffects.NavigateToAvailableSlots(
                subscriptionId = state.subscriptionId,
                weekId = state.deliveryDateId,
                deliveryOptionHandle = ""
            )
            is DemandSteeringWarningIntents.DeliveryResumed -> DemandSteeringWarningEffects.CloseDialog
            is DemandSteeringWarningIntents.Error -> showError(intent)
            else -> null
        }
    }

    /**
     * The error text comes from ErrorHandler, so the message follows its mapping of the throwable.
     */
    private fun showError(intent: DemandSteeringWarningIntents.Error) = DemandSteeringWarningEffects.ShowError(
        message = errorHandler.getErrorMessage(intent.throwable)
    )
}
