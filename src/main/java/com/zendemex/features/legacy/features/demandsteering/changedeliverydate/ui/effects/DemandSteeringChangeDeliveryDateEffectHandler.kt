/*
 * Turns the change-delivery-date screen's intents into one-off effects. DateChanged and
 * ShowPermanentSwitch are passed, with the current state, to the injected navigation handlers. An
 * Error intent becomes a ShowError effect that carries a message from ErrorHandler. Every other
 * intent yields null, which means no effect.
 */
package com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.effects

import javax.inject.Inject
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateEffects
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateState
import com.zendemex.features.legacy.util.ErrorHandler
import com.zendemex.support.mvi.EffectHandler

class DemandSteeringChangeDeliveryDateEffectHandler @Inject constructor(
    private val errorHandler: ErrorHandler,
    private val navigateToSuccessEffectHandler: NavigateToSuccessEffectHandler,
    private val navigateToPermanentSwitchEffectHandler: NavigateToPermanentSwitchEffectHandler
) : EffectHandler<DemandSteeringChangeDeliveryDateIntents, DemandSteeringChangeDeliveryDateState, DemandSteeringChangeDeliveryDateEffects> {

    /**
     * Dispatch depends only on the intent subtype. The state is not read here; it is forwarded
     * unchanged to the two navigation handlers, and whatever they return becomes this call's
     * result.
     */
    override fun invoke(
        intent: DemandSteeringChangeDeliveryDateIntents,
        @Suppress("detekt.UnusedPrivateMember")
        state: DemandSteeringChangeDeliveryDateState
    ): DemandSteeringChangeDeliveryDateEffects? = when (intent) {
        is DemandSteeringChangeDeliveryDateIntents.DateChanged -> {
            navigateToSuccessEffectHandler(intent, state)
        }
        is DemandSteeringChangeDeliveryDateIntents.ShowPermanentSwitch -> {
            navigateToPermanentSwitchEffectHandler(intent, state)
        }
        is DemandSteeringChangeDeliveryDateIntents.Error -> {
            showError(intent)
        }

        else -> null
    }

    private fun showError(intent: DemandSteeringChangeDeliveryDateIntents.Error): DemandSteeringChangeDeliveryDateEffects.ShowError {
        // ErrorHandler turns the throwable into display text, so the effect carries a ready
        // message and not the exception itself.
        val errorMessage = errorHandler.getErrorMessage(intent.throwable)
        return DemandSteeringChangeDeliveryDateEffects.ShowError(errorMessage)
    }
}
