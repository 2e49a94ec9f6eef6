/*
 * Declares the three one-shot outcomes the demand-steering warning emits: open a week's slots for
 * a subscription and delivery option handle, close the dialog, or show a message.
 */
package com.zendemex.features.legacy.features.demandsteering.warning.ui.models

/** One-shot results of the demand-steering warning. */
sealed class DemandSteeringWarningEffects {

    data class NavigateToAvailableSlots(
        val subscriptionId: String,
        val weekId: String,
        val deliveryOptionHandle: String,
    ) : DemandSteeringWarningEffects()

    object CloseDialog : DemandSteeringWarningEffects()

    data class ShowError(val message: String) : DemandSteeringWarningEffects()
}
