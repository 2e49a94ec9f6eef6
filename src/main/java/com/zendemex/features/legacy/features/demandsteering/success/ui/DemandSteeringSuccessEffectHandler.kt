/*
 * Maps intents to one-off effects for the view. The two close-related intents become close
 * effects, and every other intent produces no effect.
 */
package com.zendemex.features.legacy.features.demandsteering.success.ui

import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessEffects
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessIntents
import com.zendemex.features.legacy.features.demandsteering.success.ui.models.DemandSteeringSuccessState
import com.zendemex.support.mvi.EffectHandler
import javax.inject.Inject

class DemandSteeringSuccessEffectHandler @Inject constructor() :
    EffectHandler<DemandSteeringSuccessIntents, DemandSteeringSuccessState, DemandSteeringSuccessEffects> {

    override fun invoke(
        intent: DemandSteeringSuccessIntents,
        state: DemandSteeringSuccessState
    ): DemandSteeringSuccessEffects? =
        if (intent is DemandSteeringSuccessIntents.CloseDialogWithMessage) {
            // The message and button text are copied unchanged into the effect, so the parent
            // dialog can show them after it closes.
            DemandSteeringSuccessEffects.CloseAndShowMessage(
                message = intent.message,
                buttonText = intent.buttonText
            )
        } else if (intent is DemandSteeringSuccessIntents.CloseDialog) {
            DemandSteeringSuccessEffects.Close
        } else {
            // Null means no effect is emitted. The state argument is never read, so the result
            // depends only on the intent's type.
            null
        }
}
