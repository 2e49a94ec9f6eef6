/*
 * Routes intents to the one-shot effects of the change-delivery-date screen. An Error intent
 * becomes a ShowError effect carrying a message from ErrorHandler. A DateChanged intent is
 * delegated, with the same state, to NavigateToSuccessEffectHandler. Every other intent yields no
 * effect.
 */
package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.effecthandlers

import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateEffects
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateState
import com.zendemex.features.legacy.util.ErrorHandler
import com.zendemex.support.mvi.EffectHandler
import javax.inject.Inject

class UltimateUnpauseChangeDeliveryDateEffectHandler @Inject constructor(
    private val errorHandler: ErrorHandler,
    private val navigateToSuccessEffectHandler: NavigateToSuccessEffectHandler
) : EffectHandler<
    UltimateUnpauseChangeDeliveryDateIntents,
    UltimateUnpauseChangeDeliveryDateState,
    UltimateUnpauseChangeDeliveryDateEffects
> {
    override fun invoke(
        intent: UltimateUnpauseChangeDeliveryDateIntents,
        state: UltimateUnpauseChangeDeliveryDateState
    ): UltimateUnpauseChangeDeliveryDateEffects? {
        // Null means the intent produces no effect, so a new intent that needs one must get its
        // own branch before else.
        return when (intent) {
            is UltimateUnpauseChangeDeliveryDateIntents.Error -> showError(intent)
            is UltimateUnpauseChangeDeliveryDateIntents.DateChanged -> navigateToSuccessEffectHandler(intent, state)
            else -> null
        }
    }

    // Only the message that ErrorHandler derives from the throwable goes into the effect, not the
    // throwable itself.
    private fun showError(
        intent: UltimateUnpauseChangeDeliveryDateIntents.Error
    ): UltimateUnpauseChangeDeliveryDateEffects.ShowError {
        return UltimateUnpauseChangeDeliveryDateEffects.ShowError(
            errorHandler.getErrorMessage(intent.throwable)
        )
    }
}
