/*
 * Turns navigation intents of the success screen into one-off effects: OpenWeek becomes
 * OpenMenuForWeek carrying the same week and subscription ids, CloseDialog becomes the CloseDialog
 * effect, and every other intent yields null.
 */
package com.zendemex.features.legacy.features.ultimateunpause.success.ui

import com.zendemex.features.legacy.features.ultimateunpause.success.ui.models.UltimateUnpauseSuccessEffect
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.models.UltimateUnpauseSuccessIntents
import com.zendemex.features.legacy.features.ultimateunpause.success.ui.models.UltimateUnpauseSuccessState
import com.zendemex.support.mvi.EffectHandler
import javax.inject.Inject

internal class UltimateUnpauseSuccessEffectHandler @Inject constructor() :
    EffectHandler<UltimateUnpauseSuccessIntents, UltimateUnpauseSuccessState, UltimateUnpauseSuccessEffect> {
    /**
     * The state argument is never read, so the result depends only on the intent's type.
     */
    override fun invoke(intent: UltimateUnpauseSuccessIntents, state: UltimateUnpauseSuccessState):
        UltimateUnpauseSuccessEffect? =
        when (intent) {
            is UltimateUnpauseSuccessIntents.OpenWeek -> UltimateUnpauseSuccessEffect
                .OpenMenuForWeek(intent.weekId, intent.subscriptionId)

            is UltimateUnpauseSuccessIntents.CloseDialog -> UltimateUnpauseSuccessEffect.CloseDialog
            else -> null
        }
}
