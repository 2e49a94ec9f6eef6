/*
 * Turns intents into one-off effects for the unpause menu: an Error intent becomes a toast with
 * the throwable's message, a ShowRecipePreview intent passes its data through unchanged, and every
 * other intent gives null, meaning no effect.
 */
package com.zendemex.features.legacy.features.ultimateunpause.menu.ui

import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseEffect
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseState
import com.zendemex.support.mvi.EffectHandler
import javax.inject.Inject

class UltimateUnpauseEffectHandler @Inject constructor() : EffectHandler<UltimateUnpauseIntents, UltimateUnpauseState, UltimateUnpauseEffect> {

    override fun invoke(intent: UltimateUnpauseIntents, state: UltimateUnpauseState): UltimateUnpauseEffect? =
        when (intent) {
            is UltimateUnpauseIntents.Error -> toShowToast(intent)
            is UltimateUnpauseIntents.ShowRecipePreview -> toShowRecipePreview(intent)
            else -> null
        }

    /**
     * A throwable whose message is null still produces a toast, with empty text, rather than being
     * dropped.
     */
    private fun toShowToast(localIntent: UltimateUnpauseIntents.Error): UltimateUnpauseEffect =
        UltimateUnpauseEffect.ShowToast(localIntent.throwable.message ?: "")

    private fun toShowRecipePreview(localIntent: UltimateUnpauseIntents.ShowRecipePreview): UltimateUnpauseEffect =
        UltimateUnpauseEffect.ShowRecipePreview(localIntent.data)

}
