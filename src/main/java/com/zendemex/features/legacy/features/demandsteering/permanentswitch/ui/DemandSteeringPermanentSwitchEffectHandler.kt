/*
 * Turns each intent, together with the current state, into at most one effect for the fragment to
 * act on. Cancel becomes navigation to the available slots screen, built from ids in the state.
 * The success intent forwards its own args unchanged. An error intent becomes a message resolved
 * through the injected ErrorHandler. Every other intent yields null, so those intents produce no
 * effect.
 */
package com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui

import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.DemandSteeringPermanentSwitchEffects
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.DemandSteeringPermanentSwitchIntents
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.ui.models.DemandSteeringPermanentSwitchState
import com.zendemex.features.legacy.util.ErrorHandler
import com.zendemex.support.mvi.EffectHandler
import javax.inject.Inject

class DemandSteeringPermanentSwitchEffectHandler @Inject constructor(
    private val errorHandler: ErrorHandler
) : EffectHandler<DemandSteeringPermanentSwitchIntents, DemandSteeringPermanentSwitchState, DemandSteeringPermanentSwitchEffects> {

    override fun invoke(
        intent: DemandSteeringPermanentSwitchIntents,
        state: DemandSteeringPermanentSwitchState
    ) = when (intent) {
        is DemandSteeringPermanentSwitchIntents.OnCancelClicked -> openAvailableSlots(
            subscriptionId = state.subscriptionId,
            deliveryId = state.deliveryId,
            deliveryOptionHandle = state.deliveryOptionHandle
        )

        is DemandSteeringPermanentSwitchIntents.NavigateToSuccess -> {
            DemandSteeringPermanentSwitchEffects.NavigateToSuccess(
                args = intent.args
            )
        }

        is DemandSteeringPermanentSwitchIntents.Error -> showError(intent)
        else -> null
    }

    private fun openAvailableSlots(
        subscriptionId: String,
        deliveryId: String,
        deliveryOptionHandle: String
    ) = DemandSteeringPermanentSwitchEffects.NavigateToAvailableSlots(
        subscriptionId = subscriptionId,
        deliveryId = deliveryId,
        deliveryOptionHandle = deliveryOptionHandle
    )

    /**
     * Only the throwable is passed on; the resulting text is what the fragment later shows in a
     * short toast.
     */
    private fun showError(intent: DemandSteeringPermanentSwitchIntents.Error) =
        DemandSteeringPermanentSwitchEffects.ShowError(
            message = errorHandler.getErrorMessage(intent.throwable)
        )
}
